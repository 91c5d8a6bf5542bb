/* Stand-in for the treasury base library (kd.tmc.fbp): investment types (huge = large-amount certificate of deposit). */
package kd.tmc.fbp.common.enums;

public enum InvestTypeEnum {
    huge("huge");

    private final String value;

    InvestTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
