/* Stand-in for the treasury base library (kd.tmc.fbp): base class of the bill field-name constant classes. */
package kd.tmc.fbp.common.property;

public class TmcBillDataProp {
}
