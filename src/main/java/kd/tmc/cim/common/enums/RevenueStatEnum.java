/*
 * Whether a planned revenue has been realized, stored as DONE or NOTDO, the same codes as the
 * constant names. getName fetches the localized label on each call instead of keeping it.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 收益计划状态枚举
 */
public enum RevenueStatEnum {

    DONE(new MultiLangEnumBridge("已实现", "RevenueStatEnum_0", "tmc-cim-common"), "DONE"),
    NOTDO(new MultiLangEnumBridge("未实现", "RevenueStatEnum_1", "tmc-cim-common"), "NOTDO");

    private MultiLangEnumBridge name;
    private String value;

    private RevenueStatEnum(MultiLangEnumBridge name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name.loadKDString();
    }

    public String getValue() {
        return value;
    }
}
