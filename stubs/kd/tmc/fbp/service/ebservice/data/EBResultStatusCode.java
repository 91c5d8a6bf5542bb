/* Stand-in for the treasury base library (kd.tmc.fbp): outcome codes of a bank-enterprise service call. */
package kd.tmc.fbp.service.ebservice.data;

public enum EBResultStatusCode {
    SUCCESS,
    ERROR
}
