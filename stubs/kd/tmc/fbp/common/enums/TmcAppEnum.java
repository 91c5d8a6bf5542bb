/* Stand-in for the treasury base library (kd.tmc.fbp): treasury application ids. */
package kd.tmc.fbp.common.enums;

public enum TmcAppEnum {
    CIM("cim");

    private final String id;

    TmcAppEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
