/* Stand-in for the treasury base library (kd.tmc.fbp): the business bill an interest calculation runs on. */
package kd.tmc.fbp.common.model.interest;

import java.math.BigDecimal;
import java.util.Date;

import kd.tmc.fbp.common.enums.BasisEnum;
import kd.tmc.fbp.common.enums.IntCalMethodEnum;
import kd.tmc.fbp.common.enums.IntHTRuleEnum;
import kd.tmc.fbp.common.enums.RepaymentWayEnum;
import kd.tmc.fbp.common.enums.RoundRuleEnum;
import kd.tmc.fbp.common.enums.SettleIntModeEnum;

public class BizBillInfo {

    private BigDecimal loanAmount;
    private Date beginDate;
    private Date endDate;
    private Long intSchemeId;
    private RepaymentWayEnum repayWay;
    private BasisEnum basis;
    private Long currencyId;
    private SettleIntModeEnum settleIntMode;
    private IntHTRuleEnum htRule;
    private RoundRuleEnum round;
    private IntCalMethodEnum intCalMethod;
    private String period;

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Long getIntSchemeId() {
        return intSchemeId;
    }

    public void setIntSchemeId(Long intSchemeId) {
        this.intSchemeId = intSchemeId;
    }

    public RepaymentWayEnum getRepayWay() {
        return repayWay;
    }

    public void setRepayWay(RepaymentWayEnum repayWay) {
        this.repayWay = repayWay;
    }

    public BasisEnum getBasis() {
        return basis;
    }

    public void setBasis(BasisEnum basis) {
        this.basis = basis;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public SettleIntModeEnum getSettleIntMode() {
        return settleIntMode;
    }

    public void setSettleIntMode(SettleIntModeEnum settleIntMode) {
        this.settleIntMode = settleIntMode;
    }

    public IntHTRuleEnum getHtRule() {
        return htRule;
    }

    public void setHtRule(IntHTRuleEnum htRule) {
        this.htRule = htRule;
    }

    public RoundRuleEnum getRound() {
        return round;
    }

    public void setRound(RoundRuleEnum round) {
        this.round = round;
    }

    public IntCalMethodEnum getIntCalMethod() {
        return intCalMethod;
    }

    public void setIntCalMethod(IntCalMethodEnum intCalMethod) {
        this.intCalMethod = intCalMethod;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
