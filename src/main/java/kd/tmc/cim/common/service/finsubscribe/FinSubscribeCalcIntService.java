/*
 * Works out earnings of wealth-management subscription bills over a date range. For bills whose
 * redeemway counts as copies redeem, the expected earning comes from valuation entries: the net
 * value change since the last payout, times the remaining copies. Every other path resolves a
 * start date and a principal, clips the end date at the expiry or clearing date, sorts the
 * repayment plan, and hands an IntCalRequest to the interest strategy from IntCallFactory. Helper
 * loads (bill, plan list, rates, principal) come from FinSubscribeCalcIntHelper, while getBizBill
 * fills the calculation settings, preferring any rules set on the linked product. verifyInput must
 * pass before the strategy runs.
 */
package kd.tmc.cim.common.service.finsubscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.tmc.cim.common.enums.RedeemWayEnum;
import kd.tmc.cim.common.service.InterestCalcParam;
import kd.tmc.fbp.common.enums.BasisEnum;
import kd.tmc.fbp.common.enums.IntCalMethodEnum;
import kd.tmc.fbp.common.enums.IntHTRuleEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.enums.RoundRuleEnum;
import kd.tmc.fbp.common.enums.SettleIntModeEnum;
import kd.tmc.fbp.common.errorcode.TmcErrorCode;
import kd.tmc.fbp.common.exception.TmcBizException;
import kd.tmc.fbp.common.model.interest.BizBillInfo;
import kd.tmc.fbp.common.model.interest.IntBillInfo;
import kd.tmc.fbp.common.model.interest.IntCalRequest;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.RateInfo;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.service.factory.IntCallFactory;
import kd.tmc.fbp.service.inst.interest.IIntCallStragety;

/**
 * @description: 理财认购计息服务类
 **/
public class FinSubscribeCalcIntService {


    /**
     * 计算理财认购单的预计提收益
     * @param finBillId            单据id
     * @param beginDate            计息开始时间
     * @param endDate              计息结束时间
     * @return 计算结果
     */
    public IntBillInfo calcFinSubBillPreInt(Long finBillId, Date beginDate, Date endDate) {
        DynamicObject finBill = FinSubscribeCalcIntHelper.getFinSubBill(finBillId);
        if (RedeemWayEnum.isCopiesRedeem(finBill.getString("redeemway"))) {
            Date startDate = getBeginDate(beginDate, finBill);
            Date expireDate = finBill.getDate("expiredate");
            Date clearDate = finBill.getDate("cleardate");
            if (EmptyUtil.isNoEmpty(clearDate)) {
                // 有清盘日时以清盘日作为到期日
                expireDate = clearDate;
            }
            // The end is the earlier of endDate and the expiry; e.g. endDate 6-30 with clear date
            // 6-15 gives 6-15, then 6-14 after the next step.
            Date preIntEndDate = EmptyUtil.isNoEmpty(expireDate) && endDate.after(expireDate) ? expireDate : endDate ;
            // 预计的结束日期减一天
            preIntEndDate = DateUtils.getLastDay(preIntEndDate ,1);
            // 按份赎回的预计提收益，根据结束日期对应的估值信息计算
            BigDecimal preIntAmount = getPreIntAmount(finBill ,preIntEndDate);
            IntBillInfo intBillInfo = new IntBillInfo();
            intBillInfo.setBeginDate(startDate);
            intBillInfo.setEndDate(preIntEndDate);
            intBillInfo.setAmount(preIntAmount);
            intBillInfo.setDetails(new ArrayList<>());
            return intBillInfo;
        } else {
            List<PlanCallResult> repayPlanList = FinSubscribeCalcIntHelper.getAllRepayPlanList(finBill);
            return calcFinSubBillInt(finBill ,beginDate ,endDate ,repayPlanList);
        }
    }

    /**
     * 根据结束时间和开始时间获取对应的中间收益
     */
    private BigDecimal getPreIntAmount(DynamicObject finBill ,Date endIntdate) {
        // The baseline net value is the bill's iopv, unless an earlier payout exists; then it is
        // the valuation at or before lastpayinstdate, so earnings already paid out are not counted
        // again.
        Date lastPayinstDate = finBill.getDate("lastpayinstdate");
        // 初始的估值净值
        BigDecimal initialIopv = finBill.getBigDecimal("iopv");
        DynamicObjectCollection valuationEntries = finBill.getDynamicObjectCollection("valuationentry");
        if (! EmptyUtil.isEmpty(lastPayinstDate)) {
            DynamicObject lastValEntry = getClosestEntry(valuationEntries ,lastPayinstDate);
            if (lastValEntry != null) {
                initialIopv = lastValEntry.getBigDecimal("e_iopv");
            }
        }
        DynamicObject valuationEntry = getClosestEntry(valuationEntries, endIntdate);
        BigDecimal preIntAmount = BigDecimal.ZERO;
        if (valuationEntry != null) {
            BigDecimal surpCopies = valuationEntry.getBigDecimal("e_surpcopies");
            BigDecimal eiopv = valuationEntry.getBigDecimal("e_iopv");
            // Example: baseline 1.0200, end-date e_iopv 1.0350 and 10000 remaining copies give
            // 0.0150 × 10000 = 150.0000; with amtprecision 2 this becomes 150.00. With no entry at
            // or before the end date the result is zero.
            preIntAmount = eiopv.subtract(initialIopv).multiply(surpCopies);
        }
        DynamicObject currencyDO = finBill.getDynamicObject("currency");
        int scale = currencyDO.getInt("amtprecision");
        preIntAmount = preIntAmount.setScale(scale ,RoundingMode.HALF_UP);
        return preIntAmount;
    }


    /**
     * 获取估值记录中距离结息日期最近的，但不能是大于结息日期的
     */
    private DynamicObject getClosestEntry(DynamicObjectCollection valuationEntries ,Date endIntdate) {
        if (valuationEntries == null || valuationEntries.isEmpty()) {
            return null;
        }

        // 创建一个比较器，用于按日期降序排序
        Comparator<DynamicObject> comparator = Comparator.comparing(e -> e != null ? e.getDate("e_valuationdate") : null ,Comparator.nullsLast(Date::compareTo).reversed());

        // 使用Stream API对估值记录进行排序
        Optional<DynamicObject> closestDateOptional = valuationEntries.stream()
                .sorted(comparator)
                .filter(e -> e != null && e.getDate("e_valuationdate") != null && e.getDate("e_valuationdate").compareTo(endIntdate) <= 0) // 过滤掉日期大于结息日期的记录
                .findFirst(); // 找到排序后的第一个元素，即距离结息日期最近的记录

        // 如果找到了最近的日期，则返回对应的记录，否则返回null
        if (closestDateOptional.isPresent()) {
            return closestDateOptional.get();
        } else {
            return null;
        }
    }

    /**
     * 计算单据从某一时刻开始至某一时刻结束内应结利息金额
     *
     * @param finBillId 理财认购单id
     * @param beginDate 本次计息计息开始时间
     * @param endDate   本次计息计息结束时间
     * @return 计算结果
     */
    public IntBillInfo calcFinSubBillInt(Long finBillId, Date beginDate, Date endDate) {
        DynamicObject finBill = FinSubscribeCalcIntHelper.getFinSubBill(finBillId);
        List<PlanCallResult> repayPlanList = FinSubscribeCalcIntHelper.getAllRepayPlanList(finBill);
        return calcFinSubBillInt(finBill, beginDate, endDate, repayPlanList);
    }

    /**
     * 报表专用，计算单据从某一时刻开始至某一时刻结束内应结利息金额
     *
     * @param finBillId 理财认购单id
     * @param beginDate 本次计息计息开始时间
     * @param endDate   本次计息计息结束时间
     * @return 计算结果
     */
    public IntBillInfo calcFinSubBillIntForReport(Long finBillId, Date beginDate, Date endDate) {
        DynamicObject finBill = FinSubscribeCalcIntHelper.getFinSubBill(finBillId);
        // Same as the plain overload, except the plan list comes from the report variant of the
        // helper, which also takes endDate.
        List<PlanCallResult> repayPlanList = FinSubscribeCalcIntHelper.getAllRepayPlanListForReport(finBill, endDate);
        return calcFinSubBillInt(finBill, beginDate, endDate, repayPlanList);
    }

    /**
     * 计算单据从某一时刻开始至某一时刻结束内应结利息金额
     *
     * @param finBill       理财单
     * @param beginDate     本次计息计息开始时间
     * @param endDate       本次计息计息结束时间
     * @param repayPlanList 还款计划列表
     * @return 计算结果
     */
    public IntBillInfo calcFinSubBillInt(DynamicObject finBill, Date beginDate, Date endDate, List<PlanCallResult> repayPlanList) {
        // A null beginDate is resolved from the bill before the principal is read, so the caller
        // may leave the start open.
        beginDate = getBeginDate(beginDate, finBill);
        BigDecimal principle = FinSubscribeCalcIntHelper.getIntCallPrinciple(finBill);
        return callFinBillInt(finBill, repayPlanList, beginDate, endDate, principle);
    }

    /**
     * Resolves the start in order: the given date, else the day after endinstdate, else intdate,
     * else valuedate; it can still return null if all are empty.
     */
    private Date getBeginDate(Date beginDate, DynamicObject finBill) {
        if (EmptyUtil.isEmpty(beginDate)) {
            // 取理财单的结息日期
            beginDate = finBill.getDate("endinstdate");
            if (EmptyUtil.isNoEmpty(beginDate)) {
                // 结息结束日期默认减一天，如果结束日期是1-4，那第二次的开始时间需要为1-5
                beginDate = DateUtils.getNextDay(beginDate, 1);
            }
        }
        if (EmptyUtil.isEmpty(beginDate)) {
            beginDate = finBill.getDate("intdate");
        }
        if (EmptyUtil.isEmpty(beginDate)) {
            beginDate = finBill.getDate("valuedate");
        }
        return beginDate;
    }

    /**
     * 批量计算多笔理财认购单的计息
     *
     * @param finBillIds 理财认购单id集合
     * @param beginDate  本次计息计息开始时间
     * @param endDate    本次计息计息结束时间
     * @return 计息结果
     */
    public Map<Long, IntBillInfo> batchCalcFinSubBillInt(List<Long> finBillIds, Date beginDate, Date endDate) {
        Map<Long, IntBillInfo> intBillMap = new HashMap<>(finBillIds.size());
        List<DynamicObject> finBills = FinSubscribeCalcIntHelper.getFinSubBills(finBillIds);
        // The map lets ids with no loaded bill be skipped below, and keeps the result keyed in the
        // caller's id order; a repeated id is simply computed again under the same key.
        Map<Long, DynamicObject> finBillMap = finBills.stream().collect(Collectors.toMap(f -> f.getLong("id"), f -> f));
        Map<Long, List<PlanCallResult>> repayPlanMap = FinSubscribeCalcIntHelper.getAllRepayPlanMap(finBills);
        for (Long finBillId : finBillIds) {
            DynamicObject finSubBill = finBillMap.get(finBillId);
            if (finSubBill == null) {
                continue;
            }
            IntBillInfo billInfo = calcFinSubBillInt(finSubBill, beginDate, endDate, repayPlanMap.get(finBillId));
            intBillMap.put(finBillId, billInfo);
        }
        return intBillMap;
    }

    /**
     * 计算单据从某一时刻开始至某一时刻结束内应结利息金额
     */
    public IntBillInfo calcFinSubBillInt(Long finBillId, Date endDate, BigDecimal repayAmt) {
        // Unlike getBeginDate, a passed start date is not used here and there is no valuedate
        // fallback; repayAmt is used as the principal, and no repayment plan is passed.
        DynamicObject finBill = FinSubscribeCalcIntHelper.getFinSubBill(finBillId);
        Date beginDate = finBill.getDate("endinstdate");
        if (EmptyUtil.isEmpty(beginDate)) {
            beginDate = finBill.getDate("intdate");
        } else {
            // 结息结束日期默认减一天，如果结束日期是1-4，那第二次的开始时间需要为1-5
            beginDate = DateUtils.getNextDay(beginDate, 1);
        }
        return callFinBillInt(finBill, null, beginDate, endDate, repayAmt);
    }

    private IntBillInfo callFinBillInt(DynamicObject finBill, List<PlanCallResult> repayList, Date beginDate, Date endDate, BigDecimal principle) {
        Set<RateInfo> rateList = FinSubscribeCalcIntHelper.getRateList(finBill);
        Date expireDate = finBill.getDate("expiredate");
        Date clearDate = finBill.getDate("cleardate");
        if (EmptyUtil.isNoEmpty(clearDate)) {
            // 有清盘日时以清盘日作为到期日
            expireDate = clearDate;
        }
        // Unlike the expected-earnings path, the clipped end date is not shifted back a day here.
        Date callDate = EmptyUtil.isNoEmpty(expireDate) && endDate.after(expireDate) ? expireDate : endDate ;
        if (repayList != null && ! repayList.isEmpty()) {
            // Sorts the caller's list in place by bizDate, so every plan entry needs a non-null
            // bizDate; null or empty lists are left untouched.
            repayList.sort(Comparator.comparing(PlanCallResult::getBizDate));
        }
        InterestCalcParam param = InterestCalcParam.build(repayList ,rateList ,beginDate ,callDate ,principle);
        return calcFinSubBillInt(finBill, param);
    }

    public IntBillInfo calcFinSubBillInt(DynamicObject finBill, InterestCalcParam param) {
        IntCalRequest request = new IntCalRequest();
        request.setRepayList(param.getRepayPlanList());
        BizBillInfo bizBill = getBizBill(finBill, param);
        request.setBizBill(bizBill);
        request.setRateList(param.getRateList());

        // 需要对入参进行校验
        verifyInput(request);
        // Every path uses the same zdyhk strategy; the repayment plan in the request drives
        // principal changes.
        IIntCallStragety stragety = IntCallFactory.getInstance(RepaymentWayEnum.zdyhk);
        return stragety.callInt(request);
    }

    /**
     * 根据理财单和计息参数获取业务单据信息
     */
    private BizBillInfo getBizBill(DynamicObject finBill, InterestCalcParam param) {
        BizBillInfo bizBill = new BizBillInfo();
        bizBill.setLoanAmount(param.getPrinciple());
        bizBill.setBeginDate(param.getBeginDate());
        bizBill.setEndDate(param.getEndDate());
        if (EmptyUtil.isNoEmpty(finBill.getDynamicObject("revenueproject"))) {
            bizBill.setIntSchemeId(finBill.getDynamicObject("revenueproject").getLong("id"));
        }
        bizBill.setRepayWay(param.getRepayWay());
        bizBill.setBasis(BasisEnum.getEnum(finBill.getString("basis")));
        if (EmptyUtil.isNoEmpty(finBill.getDynamicObject("currency"))) {
            bizBill.setCurrencyId(finBill.getDynamicObject("currency").getLong("id"));
        }
        bizBill.setSettleIntMode(SettleIntModeEnum.gdpljx);
        // 默认结息取四舍五入，利息合计计息
        DynamicObject productFactory = finBill.getDynamicObject("productfactory");
        // These are defaults from param and fixed enums; the block below replaces each one the
        // product sets.
        bizBill.setHtRule(param.getIntHTRule());
        bizBill.setRound(RoundRuleEnum.rounded);
        bizBill.setIntCalMethod(IntCalMethodEnum.totalcallint);
        bizBill.setPeriod(param.getPeriod());

        if (EmptyUtil.isNoEmpty(productFactory)) {
            // 理财产品存在的时候，需以理财产品为准
            Optional.ofNullable(productFactory.getString("intheadtailrule")).filter(r -> EmptyUtil.isNoEmpty(r)).ifPresent(r -> bizBill.setHtRule(IntHTRuleEnum.valueOf(r)));
            Optional.ofNullable(productFactory.getString("introundrule")).filter(r -> EmptyUtil.isNoEmpty(r)).ifPresent(r -> bizBill.setRound(RoundRuleEnum.valueOf(r)));
            Optional.ofNullable(productFactory.getString("intcalmethod")).filter(r -> EmptyUtil.isNoEmpty(r)).ifPresent(r -> bizBill.setIntCalMethod(IntCalMethodEnum.valueOf(r)));
        }
        return bizBill;
    }

    private void verifyInput(IntCalRequest request) {
        // 开始计息时间必须有可用的利率信息
        boolean hasEffectiveRate = false;
        for (RateInfo rate : request.getRateList()) {
            // A rate with effective date equal to the start counts; e.g. rates from 3-01 and 6-01
            // pass for a start of 3-01 but fail for a start of 2-15.
            if (rate.getEffectiveDate().compareTo(request.getBizBill().getBeginDate()) <= 0) {
                hasEffectiveRate = true;
                break;
            }
        }
        if (!hasEffectiveRate) {
            throw new TmcBizException(TmcErrorCode.COMMON, ResManager.loadKDString("收益计算开始日必须具备可用利率。", "RevenueCalcHelper_0", "tmc-cim-common"));
        }
    }
}
