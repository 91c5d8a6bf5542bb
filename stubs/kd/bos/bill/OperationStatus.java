/* Stand-in for the business platform (kd.bos): the status a form opens in. */
package kd.bos.bill;

public enum OperationStatus {
    VIEW
}
