/* Stand-in for the treasury base library (kd.tmc.fbp): interest settlement modes. */
package kd.tmc.fbp.common.enums;

public enum SettleIntModeEnum {
    /** Fixed-frequency settlement. */
    gdpljx
}
