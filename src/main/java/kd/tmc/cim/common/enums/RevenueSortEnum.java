/*
 * Revenue categories: plain revenue and revenue arising from a redemption, stored as "revenue" and
 * "redeem_revenue". getName loads the localized label through MultiLangEnumBridge every time it is
 * called.
 */
package kd.tmc.cim.common.enums;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 收益类别枚举
 */
public enum RevenueSortEnum {

    revenue(new MultiLangEnumBridge("收益", "RevenueSortEnum_0", "tmc-cim-common"), "revenue"),
    redeem_revenue(new MultiLangEnumBridge("赎回收益", "RevenueSortEnum_1", "tmc-cim-common"), "redeem_revenue");

    private MultiLangEnumBridge name;
    private String value;

    private RevenueSortEnum(MultiLangEnumBridge name, String value) {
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
