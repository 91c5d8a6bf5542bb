/* Stand-in for the treasury base library (kd.tmc.fbp): unchecked business exception with an error code. */
package kd.tmc.fbp.common.exception;

public class TmcBizException extends RuntimeException {

    private final String code;

    public TmcBizException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
