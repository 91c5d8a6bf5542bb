/* Stand-in for the treasury base library (kd.tmc.fbp): interest calculation methods. */
package kd.tmc.fbp.common.enums;

public enum IntCalMethodEnum {
    /** Interest computed on the whole period in one go. */
    totalcallint
}
