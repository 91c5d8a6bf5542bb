/* Stand-in for the treasury base library (kd.tmc.fbp): bank write-off status values. */
package kd.tmc.fbp.common.enums;

public enum BankWriteOffStatusEnum {
    A("A"),
    C("C");

    private final String value;

    BankWriteOffStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
