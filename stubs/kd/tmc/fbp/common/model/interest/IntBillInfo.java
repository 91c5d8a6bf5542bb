/* Stand-in for the treasury base library (kd.tmc.fbp): the result of an interest calculation (a plain bean, readable from JSON). */
package kd.tmc.fbp.common.model.interest;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class IntBillInfo {

    private Date beginDate;
    private Date endDate;
    private Date bizDate;
    private BigDecimal amount;
    private String remark;
    private List<IntBillDetailInfo> details;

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

    public Date getBizDate() {
        return bizDate;
    }

    public void setBizDate(Date bizDate) {
        this.bizDate = bizDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<IntBillDetailInfo> getDetails() {
        return details;
    }

    public void setDetails(List<IntBillDetailInfo> details) {
        this.details = details;
    }
}
