/*
 * Two redemption methods, by amount and by copies, whose stored codes equal the constant names.
 * The static checks compare a raw field value with these codes, and getName loads the localized
 * label through MultiLangEnumBridge on every call.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 赎回方式枚举
 */
public enum RedeemWayEnum {

    amount_redeem(new MultiLangEnumBridge("按金额赎回", "RedeemWayEnum_0", "tmc-cim-common"), "amount_redeem"),
    copies_redeem(new MultiLangEnumBridge("按份额赎回", "RedeemWayEnum_1", "tmc-cim-common"), "copies_redeem");

    private MultiLangEnumBridge name;
    private String value;

    private RedeemWayEnum(MultiLangEnumBridge name, String value) {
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
     * 判断是否按金额赎回
     */
    public static boolean isAmountRedeem(String value) {
        // The comparison calls equals on the constant's code, so a null or unknown value returns
        // false instead of throwing.
        return amount_redeem.value.equals(value);
    }

    /**
     * 判断是否按份额赎回
     */
    public static boolean isCopiesRedeem(String value) {
        return copies_redeem.value.equals(value);
    }
}
