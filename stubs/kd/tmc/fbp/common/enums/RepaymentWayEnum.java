/* Stand-in for the treasury base library (kd.tmc.fbp): repayment ways. */
package kd.tmc.fbp.common.enums;

public enum RepaymentWayEnum {
    /** Self-defined repayments, given as a repayment plan. */
    zdyhk
}
