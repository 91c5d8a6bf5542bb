/* Stand-in for the treasury base library (kd.tmc.fbp): interest head/tail rules (which end days count). */
package kd.tmc.fbp.common.enums;

/** Whether the first (head) and last (tail) day of a period earn interest. */
public enum IntHTRuleEnum {
    headnotail,
    noheadnotail,
    noheadtail,
    headtail
}
