/*
 * Holds what one interest calculation needs: the repayment plan, the rate set, the date window and
 * the principal. All of these are filled only through build, and there are no setters. Repayment
 * way and head/tail rule are fixed defaults (custom repayment; count the first day but not the
 * last). period stays null. The getters return the stored list and set themselves, so they are
 * shared with whoever built the parameter.
 */
package kd.tmc.cim.common.service;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kd.tmc.fbp.common.enums.IntHTRuleEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.model.interest.RateInfo;

/**
 * 理财计息参数：还款计划、利率、计息区间及本金
 */
public class InterestCalcParam {

    private List<PlanCallResult> repayPlanList;
    private Set<RateInfo> rateList;
    private Date beginDate;
    private Date endDate;
    private BigDecimal principle;
    /** 还款方式，理财计息统一按自定义还款 */
    private RepaymentWayEnum repayWay = RepaymentWayEnum.zdyhk;
    /** 默认算头不算尾，理财产品有规则时以产品为准 */
    private IntHTRuleEnum intHTRule = IntHTRuleEnum.headnotail;
    /** 计息周期，build 不设置 */
    private String period;

    /**
     * The constructor is private, so every instance comes from build.
     */
    private InterestCalcParam() {
    }

    /**
     * 构建计息参数
     */
    public static InterestCalcParam build(List<PlanCallResult> repayList, Set<RateInfo> rateList, Date beginDate, Date endDate, BigDecimal principle) {
        // No checks are made: a null list or an end date before the begin date is stored exactly
        // as given.
        InterestCalcParam param = new InterestCalcParam();
        param.repayPlanList = repayList;
        param.rateList = rateList;
        param.beginDate = beginDate;
        param.endDate = endDate;
        param.principle = principle;
        return param;
    }

    public List<PlanCallResult> getRepayPlanList() {
        return repayPlanList;
    }

    public Set<RateInfo> getRateList() {
        return rateList;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public BigDecimal getPrinciple() {
        return principle;
    }

    public RepaymentWayEnum getRepayWay() {
        return repayWay;
    }

    public IntHTRuleEnum getIntHTRule() {
        return intHTRule;
    }

    public String getPeriod() {
        return period;
    }
}
