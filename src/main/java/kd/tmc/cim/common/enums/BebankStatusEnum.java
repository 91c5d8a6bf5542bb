/*
 * Two bank-enterprise transaction outcomes: TS for success and TF for failure.
 * FinSubscribeCalcIntHelper requires TS before it counts an online redemption. getName loads the
 * localized label through MultiLangEnumBridge on every call.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 银企交易状态枚举
 */
public enum BebankStatusEnum {

    TS(new MultiLangEnumBridge("交易成功", "BebankStatusEnum_0", "tmc-cim-common"), "TS"),
    TF(new MultiLangEnumBridge("交易失败", "BebankStatusEnum_1", "tmc-cim-common"), "TF");

    private MultiLangEnumBridge name;
    private String value;

    private BebankStatusEnum(MultiLangEnumBridge name, String value) {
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
