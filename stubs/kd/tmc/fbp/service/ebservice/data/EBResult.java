/* Stand-in for the treasury base library (kd.tmc.fbp): result of handling a bank-enterprise response. */
package kd.tmc.fbp.service.ebservice.data;

public class EBResult {

    private EBResultStatusCode statusCode;
    private String errMsg;

    public EBResultStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(EBResultStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
