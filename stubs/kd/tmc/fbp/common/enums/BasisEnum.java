/* Stand-in for the treasury base library (kd.tmc.fbp): interest day-count bases. */
package kd.tmc.fbp.common.enums;

public enum BasisEnum {
    /** A 360-day year. */
    year360("360"),
    /** A 365-day year. */
    year365("365"),
    /** The actual length (365 or 366) of the start date's year. */
    actual("actual");

    private final String value;

    BasisEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The basis with that value, or null for an unknown or null value. */
    public static BasisEnum getEnum(String value) {
        for (BasisEnum basis : values()) {
            if (basis.value.equals(value)) {
                return basis;
            }
        }
        return null;
    }
}
