/*
 * A single business status, HANDLED, for money-management applications. getValue gives the stored
 * code "HANDLED", and getName fetches the localized label through MultiLangEnumBridge each time.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 理财申请业务状态枚举
 */
public enum FinBizStatusEnum {

    HANDLED(new MultiLangEnumBridge("已处理", "FinBizStatusEnum_0", "tmc-cim-common"), "HANDLED");

    private MultiLangEnumBridge name;
    private String value;

    private FinBizStatusEnum(MultiLangEnumBridge name, String value) {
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
