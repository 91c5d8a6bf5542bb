/* Stand-in for the business platform (kd.bos): the status a bill form opens in. */
package kd.bos.bill;

public enum BillOperationStatus {
    EDIT
}
