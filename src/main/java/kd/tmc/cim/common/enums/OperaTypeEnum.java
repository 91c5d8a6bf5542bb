/*
 * A single operation type for revenue bills, INTERESTREV (interest payment). Its stored code is
 * the lowercase "interestrev", unlike the constant's name. getName resolves the localized label on
 * each call.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 收益单操作类型枚举
 */
public enum OperaTypeEnum {

    INTERESTREV(new MultiLangEnumBridge("支付利息", "OperaTypeEnum_0", "tmc-cim-common"), "interestrev");

    private MultiLangEnumBridge name;
    private String value;

    private OperaTypeEnum(MultiLangEnumBridge name, String value) {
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
