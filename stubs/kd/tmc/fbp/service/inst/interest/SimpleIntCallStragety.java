/* Stand-in for the treasury base library (kd.tmc.fbp): simple day-count interest over a repayment plan and rate changes. */
package kd.tmc.fbp.service.inst.interest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.IntHTRuleEnum;
import kd.tmc.fbp.common.helper.TermHelper;
import kd.tmc.fbp.common.model.interest.BizBillInfo;
import kd.tmc.fbp.common.model.interest.IntBillDetailInfo;
import kd.tmc.fbp.common.model.interest.IntBillInfo;
import kd.tmc.fbp.common.model.interest.IntCalRequest;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.RateInfo;
import kd.tmc.fbp.common.util.DateUtils;

/**
 * Simple interest on the bill's window (begin..end trimmed by the head/tail rule, headnotail when
 * none is set), worked out day by day on calendar dates. Each day has a principal (loan amount
 * less the repayments dated on or before it) and a rate (the latest one effective on or before
 * it); the window splits into a detail wherever either changes. A detail earns
 * principle x rate x days / (basisDay x 100); details with no principal left are dropped. The
 * total is rounded to 2 places by the bill's round rule.
 */
public class SimpleIntCallStragety implements IIntCallStragety {

    @Override
    public IntBillInfo callInt(IntCalRequest request) {
        BizBillInfo bill = request.getBizBill();
        IntHTRuleEnum rule = bill.getHtRule() == null ? IntHTRuleEnum.headnotail : bill.getHtRule();
        boolean head = rule == IntHTRuleEnum.headnotail || rule == IntHTRuleEnum.headtail;
        boolean tail = rule == IntHTRuleEnum.noheadtail || rule == IntHTRuleEnum.headtail;
        Date begin = DateUtils.getNextDay(bill.getBeginDate(), head ? 0 : 1);
        Date end = DateUtils.getLastDay(bill.getEndDate(), tail ? 0 : 1);

        List<IntBillDetailInfo> details = new ArrayList<>();
        Date pieceBegin = begin;
        Date day = begin;
        while (!day.after(end)) {
            Date next = DateUtils.getNextDay(day, 1);
            BigDecimal principle = principleOn(request, day);
            BigDecimal rate = rateOn(request, day);
            // A piece ends on the window's last day or before a day whose principal or rate differs.
            if (next.after(end) || principle.compareTo(principleOn(request, next)) != 0
                    || rate.compareTo(rateOn(request, next)) != 0) {
                addDetail(details, bill, pieceBegin, day, principle, rate);
                pieceBegin = next;
            }
            day = next;
        }

        BigDecimal total = BigDecimal.ZERO;
        for (IntBillDetailInfo detail : details) {
            total = total.add(detail.getAmount());
        }
        RoundingMode mode = bill.getRound() == null ? RoundingMode.HALF_UP : bill.getRound().getRoundingMode();

        IntBillInfo result = new IntBillInfo();
        result.setBeginDate(begin);
        result.setEndDate(end);
        result.setBizDate(end);
        result.setAmount(total.setScale(2, mode));
        result.setDetails(details);
        return result;
    }

    private static void addDetail(List<IntBillDetailInfo> details, BizBillInfo bill, Date begin, Date end,
                                  BigDecimal principle, BigDecimal rate) {
        if (principle.signum() <= 0) {
            return;
        }
        int days = DateUtils.getDiffDays(begin, end);
        int basisDay = TermHelper.getBasis_YearDay(begin, end, bill.getBasis());
        BigDecimal amount = principle.multiply(rate).multiply(BigDecimal.valueOf(days))
                .divide(BigDecimal.valueOf(basisDay).multiply(Constants.ONE_HUNDRED), 10, RoundingMode.HALF_UP);

        IntBillDetailInfo detail = new IntBillDetailInfo();
        detail.setSeq(details.size() + 1);
        detail.setBeginDate(begin);
        detail.setEndDate(end);
        detail.setDays(days);
        detail.setPrinciple(principle);
        detail.setRate(rate);
        detail.setBasisDay(basisDay);
        detail.setAmount(amount);
        details.add(detail);
    }

    /** The loan amount less every repayment dated on or before the day (day is at 00:00). */
    private static BigDecimal principleOn(IntCalRequest request, Date day) {
        BigDecimal loan = request.getBizBill().getLoanAmount();
        BigDecimal principle = loan == null ? BigDecimal.ZERO : loan;
        if (request.getRepayList() != null) {
            for (PlanCallResult repay : request.getRepayList()) {
                if (repay.getPrinciple() != null && !startOfDay(repay.getBizDate()).after(day)) {
                    principle = principle.subtract(repay.getPrinciple());
                }
            }
        }
        return principle;
    }

    /** The rate of the RateInfo with the latest effective date on or before the day; on the same date, the later listed. */
    private static BigDecimal rateOn(IntCalRequest request, Date day) {
        RateInfo latest = null;
        if (request.getRateList() != null) {
            for (RateInfo rate : request.getRateList()) {
                Date effective = startOfDay(rate.getEffectiveDate());
                if (!effective.after(day) && (latest == null || !effective.before(startOfDay(latest.getEffectiveDate())))) {
                    latest = rate;
                }
            }
        }
        if (latest == null || latest.getRate() == null) {
            throw new IllegalStateException("No interest rate effective on " + day);
        }
        return latest.getRate();
    }

    /** 00:00 of d's calendar day. */
    private static Date startOfDay(Date d) {
        return DateUtils.getNextDay(d, 0);
    }
}
