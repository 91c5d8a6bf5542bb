/* Stand-in for the treasury base library (kd.tmc.fbp): one repayment of principal in a repayment plan. */
package kd.tmc.fbp.common.model.interest;

import java.math.BigDecimal;
import java.util.Date;

public class PlanCallResult {

    private Date bizDate;
    private BigDecimal principle;
    private boolean payInt;

    public Date getBizDate() {
        return bizDate;
    }

    public void setBizDate(Date bizDate) {
        this.bizDate = bizDate;
    }

    public BigDecimal getPrinciple() {
        return principle;
    }

    public void setPrinciple(BigDecimal principle) {
        this.principle = principle;
    }

    public boolean isPayInt() {
        return payInt;
    }

    public void setPayInt(boolean payInt) {
        this.payInt = payInt;
    }
}
