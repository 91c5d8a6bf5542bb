/* Stand-in for the treasury base library (kd.tmc.fbp): bank-enterprise bill states (TS success, TF failure). */
package kd.tmc.fbp.common.enums;

public enum BeBillStatusEnum {
    TS("TS"),
    TF("TF");

    private final String value;

    BeBillStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
