/* Stand-in for the treasury base library (kd.tmc.fbp): error codes for TmcBizException. */
package kd.tmc.fbp.common.errorcode;

public class TmcErrorCode {

    public static final String COMMON = "TMC_COMMON";
}
