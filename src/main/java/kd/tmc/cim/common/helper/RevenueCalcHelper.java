/*
 * Builds a subscription's revenue plan. The window runs from a start date to maturity, or to the
 * clearing date when that is earlier, and is cut at each interest-paying redemption date strictly
 * inside it. FinSubscribeCalcIntService then computes one IntBillInfo per period, always against
 * the full repayment list. The bill's audited redemptions and any extra cash flows from the caller
 * take part both in the cuts and in each period's calculation. The period amounts are summed and
 * returned together with the list.
 */
package kd.tmc.cim.common.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.cim.common.service.finsubscribe.FinSubscribeCalcIntHelper;
import kd.tmc.cim.common.service.finsubscribe.FinSubscribeCalcIntService;
import kd.tmc.fbp.common.model.interest.IntBillInfo;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 理财收益计划计算类
 */
public class RevenueCalcHelper {

    /**
     * 从下一收益日起按单据已生效的赎回计算收益计划
     */
    public static Pair<BigDecimal, List<IntBillInfo>> callIntPlan(DynamicObject finBill) {
        // Passing null for the extra cash flows means only the bill's own audited redemptions
        // shape the plan.
        return callIntPlanByPreInt(finBill, true, null);
    }

    /**
     * 到到期日（清盘日更早时到清盘日）计算收益计划，扣减单据已生效的赎回及外加现金流，按付息的赎回日期分期
     *
     * @param finBill              理财申购单
     * @param fromNextRevenueDate  true 从下一收益日起，false 从起息日起
     * @param repayPlanList        外加现金流，可为空
     * @return 预期总收益 -> 各期收益
     */
    public static Pair<BigDecimal, List<IntBillInfo>> callIntPlanByPreInt(DynamicObject finBill, boolean fromNextRevenueDate, List<PlanCallResult> repayPlanList) {
        // 到期日，有更早的清盘日时以清盘日为准
        Date endDate = finBill.getDate("expiredate");
        Date clearDate = finBill.getDate("cleardate");
        // The clearing date wins only when it is earlier than expiry or expiry is empty. For
        // example, with expiry 2024-12-31 and clearing 2024-06-30, the plan ends on 2024-06-30.
        if (EmptyUtil.isNoEmpty(clearDate) && (EmptyUtil.isEmpty(endDate) || clearDate.before(endDate))) {
            endDate = clearDate;
        }
        Date beginDate = fromNextRevenueDate ? getNextRevenueDate(finBill) : FinSubscribeCalcIntHelper.getIntBeginDate(finBill);
        // A missing date or a window whose begin is not before its end yields zero and an empty
        // list, without calling the service.
        if (EmptyUtil.isAnyoneEmpty(beginDate, endDate) || !beginDate.before(endDate)) {
            return Pair.of(BigDecimal.ZERO, new ArrayList<>());
        }
        List<PlanCallResult> repayList = FinSubscribeCalcIntHelper.getAllRepayPlanList(finBill);
        if (repayPlanList != null) {
            // The extra flows are appended to the fresh per-bill list that getRepayPlanMap builds,
            // so the caller's own list is not changed.
            repayList.addAll(repayPlanList);
        }
        // 付息的赎回日期作为分期日
        TreeSet<Date> cutDates = new TreeSet<>();
        for (PlanCallResult repay : repayList) {
            Date bizDate = repay.getBizDate();
            // Only dates strictly between begin and end cut the window. The TreeSet keeps the cuts
            // sorted and merges redemptions that fall on the same day.
            if (repay.isPayInt() && bizDate.after(beginDate) && bizDate.before(endDate)) {
                cutDates.add(bizDate);
            }
        }
        // The end date always closes the last period, even when no redemption pays interest.
        cutDates.add(endDate);

        FinSubscribeCalcIntService service = new FinSubscribeCalcIntService();
        List<IntBillInfo> intBills = new ArrayList<>();
        BigDecimal totalAmount = BigDecimal.ZERO;
        Date periodBegin = beginDate;
        for (Date cutDate : cutDates) {
            // A cut that does not lie after the current start is skipped, for instance when the
            // previous period ended the day before it. This keeps a zero-length period from being
            // computed.
            if (!periodBegin.before(cutDate)) {
                continue;
            }
            IntBillInfo intBill = service.calcFinSubBillInt(finBill, periodBegin, cutDate, repayList);
            intBill.setBizDate(cutDate);
            intBills.add(intBill);
            totalAmount = totalAmount.add(intBill.getAmount());
            // The next period starts the day after the end date the service reports, so
            // consecutive periods chain without overlap.
            periodBegin = DateUtils.getNextDay(intBill.getEndDate(), 1);
        }
        return Pair.of(totalAmount, intBills);
    }

    /**
     * 下一收益日：收益结束日次日，无则计息日期，再无则起息日期
     */
    private static Date getNextRevenueDate(DynamicObject finBill) {
        // Returns the day after the stored revenue end date. Only when that date is empty does the
        // plan start at the interest begin date.
        Date endInstDate = finBill.getDate("endinstdate");
        if (EmptyUtil.isNoEmpty(endInstDate)) {
            return DateUtils.getNextDay(endInstDate, 1);
        }
        return FinSubscribeCalcIntHelper.getIntBeginDate(finBill);
    }
}
