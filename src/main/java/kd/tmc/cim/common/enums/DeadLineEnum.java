/*
 * Maps fixed terms to string values equal to their number of months, for example ONE_YEAR to "12"
 * and FIVE_YEAR to "60". Each display name is loaded through MultiLangEnumBridge when asked for.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * Description 期限枚举
 */
public enum  DeadLineEnum {
    /**
     * Values are month counts held as text, so a term is found only by exact string match and
     * "012" would not find ONE_YEAR.
     */
    ONE_MONTH(new MultiLangEnumBridge("一个月","DeadLineEnum_0","tmc-cim-common"),"1"),
    THREE_MONTH(new MultiLangEnumBridge("三个月","DeadLineEnum_1","tmc-cim-common"),"3"),
    SIX_MONTH(new MultiLangEnumBridge("六个月","DeadLineEnum_2","tmc-cim-common"),"6"),
    ONE_YEAR(new MultiLangEnumBridge("一年","DeadLineEnum_3","tmc-cim-common"),"12"),
    TWO_YEAR(new MultiLangEnumBridge("两年","DeadLineEnum_4","tmc-cim-common"),"24"),
    THREE_YEAR(new MultiLangEnumBridge("三年","DeadLineEnum_5","tmc-cim-common"),"36"),
    FIVE_YEAR(new MultiLangEnumBridge("五年","DeadLineEnum_6","tmc-cim-common"),"60")
    ;
    private MultiLangEnumBridge name;
    private String value;
    private DeadLineEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }
    public String getName() {
        return name.loadKDString();
    }
    public String getValue() {
        return value;
    }

    /**
     * Scans every constant without stopping. Values are distinct, so at most one matches, and an
     * unknown or null value returns null.
     */
    public static String getName(String value) {
        String name = null;
        for (DeadLineEnum deadLine : values()) {
            if (deadLine.getValue().equals(value)) {
                name = deadLine.getName();
            }
        }
        return name;
    }
    /**
     * Stops at the first match and returns null when none matches, including for a null argument,
     * since equals on null is false.
     */
    public static DeadLineEnum getEnumByValue(String value) {
        DeadLineEnum deadLineEnum = null;
        for (DeadLineEnum deadLine : values()) {
            if (deadLine.getValue().equals(value)) {
                deadLineEnum = deadLine;
                break;
            }
        }
        return deadLineEnum;
    }
}
