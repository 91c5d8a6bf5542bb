/*
 * Trade channel codes, of which only ONLINE (bank-enterprise direct link) is defined.
 * FinSubscribeCalcIntHelper uses this code to require a TS bank status on online redemptions.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 交易渠道枚举
 */
public enum TradeChannelEnum {

    ONLINE(new MultiLangEnumBridge("银企互联", "TradeChannelEnum_0", "tmc-cim-common"), "ONLINE");

    private MultiLangEnumBridge name;
    private String value;

    private TradeChannelEnum(MultiLangEnumBridge name, String value) {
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
     * 判断交易渠道是否为银企互联
     */
    public static boolean isOnLine(String value) {
        // The check calls equals on the constant's code, so a null value or any other channel code
        // gives false.
        return ONLINE.value.equals(value);
    }
}
