/*
 * Checks whether a financial-product bill may be pushed down to a receipt bill, one static method
 * per kind of source bill. Each method runs its checks in a fixed order and returns the localized
 * message of the first failed check, or null when every check passes, so callers treat a non-null
 * result as a refusal. The release and deposit-revenue checks take an auto-push flag that lifts
 * only the audit-status requirement.
 */
package kd.tmc.cim.common.helper;

import java.math.BigDecimal;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cim.common.enums.BebankStatusEnum;
import kd.tmc.cim.common.enums.RevenueSortEnum;
import kd.tmc.cim.common.enums.TradeChannelEnum;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * 下推生成收款单校验
 */
public class PushRecBillVerifyHelper {


    /**
     * Checks in order: audited, no renewal, not created by initialization, and for an online trade
     * channel a bank status equal to the TS value; the first failure's message is returned.
     */
    public static String verifyRedeemBill(DynamicObject redeem) {
        if (!BillStatusEnum.isAudit(redeem.getString("billstatus"))) {
            return ResManager.loadKDString("请选择已审核的单据。", "PushRecBillVerifyHelper_1", "tmc-cim-common");
        }
        if (redeem.getBoolean("isrenewal")) {
            return ResManager.loadKDString("已开启理财续期，不能下推生成收款单。", "PushRecBillVerifyHelper_2", "tmc-cim-common");
        }
        if (redeem.getBoolean("isinit") ) {
            return ResManager.loadKDString("初始化生成的赎回单不能生成收款单。", "PushRecBillVerifyHelper_3",
                    "tmc-cim-common");
        }
        // Offline channels skip the bank-status check entirely; only online ones must carry the TS
        // value.
        if (TradeChannelEnum.isOnLine(redeem.getString("tradechannel")) && !BebankStatusEnum.TS.getValue()
                .equals(redeem.getString("bebankstatus"))) {
            return ResManager.loadKDString("交易渠道为“银企互联”时，只有“在线理财办理状态”为“成功”的记录，才能生成收款单。", "PushRecBillVerifyHelper_4", "tmc-cim-common");
        }

        return null;
    }

    /**
     * Audit and initialization checks come before the database lookup, so bills that fail them
     * cost no query.
     */
    public static String verifyRevenueBill(DynamicObject revenueBill) {
        if (!BillStatusEnum.isAudit(revenueBill.getString("billstatus"))) {
            return ResManager.loadKDString("请选择已审核的单据。", "PushRecBillVerifyHelper_1", "tmc-cim-common");
        }
        if (revenueBill.getBoolean("isinit") ) {
            return ResManager.loadKDString("初始化生成的收益单不能生成收款单。", "PushRecBillVerifyHelper_6",
                    "tmc-cim-common");
        }
        String revenueSort = revenueBill.getString("revenuesort");
        if (RevenueSortEnum.redeem_revenue.getValue().equals(revenueSort)) {
            // Only redeem-type revenue bills load the linked redeem bill, reading just its
            // isrollcapital field by the stored redeemid.
            DynamicObject redeemBill = QueryServiceHelper.queryOne("cim_redeem", "isrollcapital", new QFilter[]{new QFilter("id", "=", revenueBill.getLong("redeemid"))});
            // If no redeem bill is found, the roll-capital check is skipped and the later checks
            // still run.
            if (EmptyUtil.isNoEmpty(redeemBill) && redeemBill.getBoolean("isrollcapital") ) {
                return ResManager.loadKDString("赎回单开启本息续存时，收益单不允许下推收款单。", "PushRecBillVerifyHelper_7", "tmc-cim-common");
            }
        }
        // The comparison rejects zero as well as negative amounts: 0 gives compareTo 0, and 0 <= 0
        // fails the bill.
        if (revenueBill.getBigDecimal("amount").compareTo(BigDecimal.ZERO) <= 0) {
            return ResManager.loadKDString("实际收益金额为负数，不允许生成收款单。", "PushRecBillVerifyHelper_8", "tmc-cim-common");
        }
        if (revenueBill.getBoolean("combineinst") ) {
            return ResManager.loadKDString("收益合并的理财收益单不允许单独生成收款单。", "PushRecBillVerifyHelper_9",
                    "tmc-cim-common");
        }

        return null;
    }

    /**
     * Mirrors the redeem check without the renewal test, and lets an auto-push flag of "true"
     * bypass the audit status.
     */
    public static String verifyReleaseBill(DynamicObject releaseBill, String innerAutoPushFlag) {
        // Any flag value other than "true" requires the bill to be audited; the remaining checks
        // apply either way.
        if (!StringUtils.equals(innerAutoPushFlag, "true") && !BillStatusEnum.isAudit(releaseBill.getString("billstatus"))) {
            return ResManager.loadKDString("已审核状态才能执行该操作。", "PushRecBillVerifyHelper_10", "tmc-cim-common");
        }
        if (releaseBill.getBoolean("isinit") ) {
            return ResManager.loadKDString("初始化生成的解活单不能生成收款单。", "PushRecBillVerifyHelper_11", "tmc-cim-common");
        }
        if (TradeChannelEnum.isOnLine(releaseBill.getString("tradechannel")) && !BebankStatusEnum.TS.getValue()
                .equals(releaseBill.getString("bebankstatus"))) {
            return ResManager.loadKDString("交易渠道为“银企互联”时，只有“直联提交状态”为“成功”的记录，才能生成收款单。", "PushRecBillVerifyHelper_12", "tmc-cim-common");
        }

        return null;
    }

    /**
     * The receipt account is checked first, so a bill with no account is refused even when the
     * auto-push flag is set.
     */
    public static String verifyDptRevenueBill(DynamicObject revenue, String innerAutoPushFlag, Set<Long> releaseSet) {
        if (EmptyUtil.isEmpty(revenue.getString("recaccount"))) {
            return ResManager.loadKDString("收款账户为空，不能生成收款单。", "PushRecBillVerifyHelper_13", "tmc-cim-common");
        }
        if (!StringUtils.equals(innerAutoPushFlag, "true") && !BillStatusEnum.isAudit(revenue.getString("billstatus"))) {
            return ResManager.loadKDString("单据状态为已审核才能生成收款单。", "PushRecBillVerifyHelper_14", "tmc-cim-common");
        }
        if (revenue.getBoolean("isinit") ) {
            return ResManager.loadKDString("初始化生成的收益单不能生成收款单。", "PushRecBillVerifyHelper_15", "tmc-cim-common");
        }
        if (revenue.getBoolean("ishistorybuild") ) {
            return ResManager.loadKDString("历史数据生成的收益单不允许生成收款单。", "PushRecBillVerifyHelper_16", "tmc-cim-common");
        }
        if (revenue.getBoolean("combineinst") ) {
            return ResManager.loadKDString("收益合并的收益单不允许单独生成收款单。", "PushRecBillVerifyHelper_17", "tmc-cim-common");
        }
        // Only redeem-type revenue bills are tested, and a bill is refused when its srcreleaseid
        // is in releaseSet; releaseSet is dereferenced only when the earlier checks pass and the
        // sort matches.
        if (RevenueSortEnum.redeem_revenue.getValue().equals(revenue.getString("revenuesort")) && releaseSet.contains(revenue.getLong("srcreleaseid"))) {
            return ResManager.loadKDString("转让解活生成的收益单，不允许生成收款单。", "PushRecBillVerifyHelper_18", "tmc-cim-common");
        }

        return null;
    }

}
