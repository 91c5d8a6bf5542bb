/* Stand-in for the treasury base library (kd.tmc.fbp): input of an interest calculation. */
package kd.tmc.fbp.common.model.interest;

import java.util.List;
import java.util.Set;

public class IntCalRequest {

    private List<PlanCallResult> repayList;
    private BizBillInfo bizBill;
    private Set<RateInfo> rateList;

    public List<PlanCallResult> getRepayList() {
        return repayList;
    }

    public void setRepayList(List<PlanCallResult> repayList) {
        this.repayList = repayList;
    }

    public BizBillInfo getBizBill() {
        return bizBill;
    }

    public void setBizBill(BizBillInfo bizBill) {
        this.bizBill = bizBill;
    }

    public Set<RateInfo> getRateList() {
        return rateList;
    }

    public void setRateList(Set<RateInfo> rateList) {
        this.rateList = rateList;
    }
}
