/*
 * Decides whether a deposit bill or a financial subscription bill may push a payment bill. Each
 * method runs its checks in a fixed order and returns the localized message of the first check
 * that fails, or null when all pass. Callers treat a non-null result as the reason to block the
 * push. The deposit check can skip its audit and status checks when pushed automatically, and adds
 * transfer-amount rules for transferred large-deposit bills.
 */
package kd.tmc.cim.common.helper;

import java.math.BigDecimal;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.tmc.cim.common.enums.BebankStatusEnum;
import kd.tmc.cim.common.enums.FinServiceStatusEnum;
import kd.tmc.cim.common.enums.TradeChannelEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.enums.InvestTypeEnum;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class PushPayBillVerifyHelper {

    /**
     * payBillAmt is the amount of the payment bill being created and is only compared in the
     * transfer branch. innerAutoPushFlag set to "true" skips the audit and deposit-status checks
     * below.
     */
    public static String verifyDepositBill(DynamicObject bizBill, BigDecimal payBillAmt, String innerAutoPushFlag) {
        if (bizBill.getBoolean("isredepositgenerate")) {
            return ResManager.loadKDString("续存生成的存款单不能生成付款单。", "PushPayBillVerifyHelper_1", "tmc-cim-common");// 续存生成的存款单不能生成付款单
        }
        if (bizBill.getBoolean("isinit")) {
            return ResManager.loadKDString("初始化生成的存款单不能生成付款单。", "PushPayBillVerifyHelper_2", "tmc-cim-common");// 初始化生成的存款单不能生成付款单。
        }
        if (EmptyUtil.isNoEmpty(bizBill.getString("eassrcid"))) {
            return ResManager.loadKDString("EAS同步过来的数据不允许生成付款单。", "PushPayBillVerifyHelper_3", "tmc-cim-common");// EAS同步过来的数据不允许生成付款单
        }

        // For an online trading channel, the direct-connect submit status must equal TS. Other
        // channels skip this check.
        if (TradeChannelEnum.isOnLine(bizBill.getString("tradechannel")) && !BebankStatusEnum.TS.getValue().equals(bizBill.getString("bebankstatus"))) {
            return ResManager.loadKDString("交易渠道为“银企互联”时，只有“直联提交状态”为“成功”的记录，才能生成付款单。", "PushPayBillVerifyHelper_4", "tmc-cim-common");// 交易渠道为“银企互联”时，只有“直联提交状态”为“成功”的记录，才能生成付款单。
        }
        // Only the exact string "true" bypasses these two checks; null or any other value keeps
        // them.
        if (!StringUtils.equals(innerAutoPushFlag, "true")) {
            if (!BillStatusEnum.isAudit(bizBill.getString("billstatus"))) {
                return ResManager.loadKDString("未审核单据不允许生成付款单。", "DepositPushPayValidator_3", "tmc-cim-business");
            }
            if (!FinServiceStatusEnum.isSubscribeDone(bizBill.getString("bizstatus"))) {
                return ResManager.loadKDString("存款业务状态为已存款才能生成付款单。", "DepositPushPayValidator_4", "tmc-cim-business");
            }
        }

        if (bizBill.getBoolean("accepttransfer")) {
            // A missing investment variety yields an empty type, which then fails the
            // large-deposit check.
            final String investType = Optional.ofNullable(bizBill.getDynamicObject("investvarieties"))
                    .map(investVariety -> investVariety.getString("investtype"))
                    .orElse("");
            // 启用了受让参数，存款单的投资品种的投资类型应为“大额存单”
            if (!InvestTypeEnum.huge.getValue().equals(investType)) {
                return ResManager.loadKDString("开启“受让”参数时，“存款品种”的投资类型应为“大额存单”。", "PushPayBillVerifyHelper_5", "tmc-cim-common");
            }
            // 查找到相关联的解活单，保证付款单的转让金额同解活单的转让金额相等
            DynamicObject releaseBill = TmcBotpHelper.getSourceBill(bizBill.getDynamicObjectType().getName(), bizBill.getPkValue(), "cim_release");
            if (EmptyUtil.isNoEmpty(releaseBill)) {
                BigDecimal transferAmount = releaseBill.getBigDecimal("transferamount");
                // The deposit's own transfer amount and the payment amount must both equal the
                // release bill's. For example, release 500, deposit 500 and payment 400 fails. An
                // empty release amount skips the check.
                if (EmptyUtil.isNoEmpty(transferAmount) &&
                        (bizBill.getBigDecimal("transferamount").compareTo(transferAmount) != 0 || payBillAmt.compareTo(transferAmount) != 0)) {
                    return ResManager.loadKDString("解活单审核自动生成的受让的存款单，其转让金额应等于解活单上的转让金额。", "PushPayBillVerifyHelper_6", "tmc-cim-common");
                }
            }
        }
        return null;
    }

    /**
     * Unlike the deposit check, there is no auto-push bypass here, and the audit and
     * service-status checks come first, so their messages take priority.
     */
    public static String verifyFinsubBill(DynamicObject bizBill) {
        if (!BillStatusEnum.isAudit(bizBill.getString("billstatus"))) {
            return ResManager.loadKDString("未审核单据不允许生成付款单。", "PushPayBillVerifyHelper_10", "tmc-cim-common");
        }
        if (!FinServiceStatusEnum.isSubscribeDone(bizBill.getString("finservicestatus"))) {
            return ResManager.loadKDString("理财业务状态为已申购才能生成付款单。", "PushPayBillVerifyHelper_11", "tmc-cim-common");
        }
        if (bizBill.getBoolean("isinit")) {
            return ResManager.loadKDString("初始化生成的理财申购单不能生成付款单。", "PushPayBillVerifyHelper_7", "tmc-cim-common");
        }
        if (bizBill.getBoolean("isrenewal")) {
            return ResManager.loadKDString("续期生成的申购单不能生成付款单。", "PushPayBillVerifyHelper_8", "tmc-cim-common");
        }
        if (EmptyUtil.isNoEmpty(bizBill.getString("eassrcid"))) {
            return ResManager.loadKDString("EAS同步过来的数据不允许生成付款单。", "PushPayBillVerifyHelper_3", "tmc-cim-common");// EAS同步过来的数据不允许生成付款单
        }
        // Same online-channel rule as for deposits, with a message about the online
        // financial-management handling status.
        if (TradeChannelEnum.isOnLine(bizBill.getString("tradechannel")) && !BebankStatusEnum.TS.getValue().equals(bizBill.getString("bebankstatus"))) {
            return ResManager.loadKDString("交易渠道为“银企互联”时，只有“在线理财办理状态”为“成功”的记录，才能生成付款单。", "PushPayBillVerifyHelper_9", "tmc-cim-common");
        }
        // Null means every check passed and the payment bill may be generated.
        return null;
    }
}
