/*
 * Defines write-off states; the single constant pairs a display label (default text, resource key
 * and project) with the stored code "RED_WRITEOFF", getName asks the label for its text on each
 * call, and getValue returns the code unchanged.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 冲销状态枚举
 */
public enum WriteOffStatusEnum {

    RED_WRITEOFF(new MultiLangEnumBridge("已红冲", "WriteOffStatusEnum_0", "tmc-cim-common"), "RED_WRITEOFF");

    private MultiLangEnumBridge name;
    private String value;

    private WriteOffStatusEnum(MultiLangEnumBridge name, String value) {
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
