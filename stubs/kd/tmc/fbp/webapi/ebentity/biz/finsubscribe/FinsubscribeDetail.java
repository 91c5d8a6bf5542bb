/* Stand-in for the treasury base library (kd.tmc.fbp): one detail of a bank's financial-product redemption response. */
package kd.tmc.fbp.webapi.ebentity.biz.finsubscribe;

public class FinsubscribeDetail {

    private String detailSeqID;
    private String updateStatus;
    private String ebStatus;
    private String ebStatusMsg;
    private String backAmount;
    private String ebSeqId;
    private String bankFinancingSeqId;
    private String securitiesAccNo;

    public String getDetailSeqID() {
        return detailSeqID;
    }

    public void setDetailSeqID(String detailSeqID) {
        this.detailSeqID = detailSeqID;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getEbStatus() {
        return ebStatus;
    }

    public void setEbStatus(String ebStatus) {
        this.ebStatus = ebStatus;
    }

    public String getEbStatusMsg() {
        return ebStatusMsg;
    }

    public void setEbStatusMsg(String ebStatusMsg) {
        this.ebStatusMsg = ebStatusMsg;
    }

    public String getBackAmount() {
        return backAmount;
    }

    public void setBackAmount(String backAmount) {
        this.backAmount = backAmount;
    }

    public String getEbSeqId() {
        return ebSeqId;
    }

    public void setEbSeqId(String ebSeqId) {
        this.ebSeqId = ebSeqId;
    }

    public String getBankFinancingSeqId() {
        return bankFinancingSeqId;
    }

    public void setBankFinancingSeqId(String bankFinancingSeqId) {
        this.bankFinancingSeqId = bankFinancingSeqId;
    }

    public String getSecuritiesAccNo() {
        return securitiesAccNo;
    }

    public void setSecuritiesAccNo(String securitiesAccNo) {
        this.securitiesAccNo = securitiesAccNo;
    }
}
