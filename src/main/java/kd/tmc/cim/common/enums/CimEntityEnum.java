/*
 * Names the three money-management bill entities (subscription, redemption and revenue), each
 * mapped to its entity key from CimEntityConst. FinSubscribeCalcIntHelper loads subscriptions and
 * queries redemptions through these values. getName loads the localized label anew on each call.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.cim.common.constant.CimEntityConst;
import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 资金理财实体枚举
 */
public enum CimEntityEnum {

    cim_finsubscribe(new MultiLangEnumBridge("理财申购单", "CimEntityEnum_0", "tmc-cim-common"), CimEntityConst.CIM_FINSUBSCRIBE),
    cim_redeem(new MultiLangEnumBridge("理财赎回单", "CimEntityEnum_1", "tmc-cim-common"), CimEntityConst.CIM_REDEEM),
    cim_revenue(new MultiLangEnumBridge("理财收益单", "CimEntityEnum_2", "tmc-cim-common"), CimEntityConst.CIM_REVENUE);

    private MultiLangEnumBridge name;
    private String value;

    private CimEntityEnum(MultiLangEnumBridge name, String value) {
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
