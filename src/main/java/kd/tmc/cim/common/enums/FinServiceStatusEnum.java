/*
 * Defines the statuses of a financial service record, each with a localized display name and a
 * string value equal to its constant name. Lookups by value and the is* checks compare that
 * string. A fixed group of four statuses is treated as able to earn revenue for deposits, checked
 * through one method and listed through another.
 */
package kd.tmc.cim.common.enums;

import java.util.Arrays;
import java.util.List;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 金融服务状态枚举
 */
public enum FinServiceStatusEnum {

    /**
     * Each value spells its constant name exactly, so name() and getValue() give the same text for
     * every constant.
     */
    subscribe_ing(new MultiLangEnumBridge("申购中", "FinServiceStatusEnum_0", "tmc-cim-common"), "subscribe_ing"),
    subscribe_done(new MultiLangEnumBridge("已申购", "FinServiceStatusEnum_1", "tmc-cim-common"), "subscribe_done"),
    subscribe_part(new MultiLangEnumBridge("已部分赎回", "FinServiceStatusEnum_2", "tmc-cim-common"), "subscribe_part"),
    subscribe_end(new MultiLangEnumBridge("已结清", "FinServiceStatusEnum_3", "tmc-cim-common"), "subscribe_end"),
    subscribe_fail(new MultiLangEnumBridge("申购失败", "FinServiceStatusEnum_4", "tmc-cim-common"), "subscribe_fail"),
    pledge_ing(new MultiLangEnumBridge("质押中", "FinServiceStatusEnum_5", "tmc-cim-common"), "pledge_ing"),
    subscribe_norevenue(new MultiLangEnumBridge("已解活未收益", "FinServiceStatusEnum_6", "tmc-cim-common"), "subscribe_norevenue"),
    hand_end(new MultiLangEnumBridge("手工结清", "FinServiceStatusEnum_7", "tmc-cim-common"), "hand_end");


    private MultiLangEnumBridge name;
    private String value;

    private FinServiceStatusEnum(MultiLangEnumBridge name, String value) {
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
     * Returns the display name of the first constant whose value matches, or null when none does;
     * a null argument also gives null.
     */
    public static String getName(String value) {
        return Arrays.stream(values()).filter(d -> d.value.equals(value)).map(FinServiceStatusEnum::getName).findFirst().orElse(null);
    }

    public static FinServiceStatusEnum getEnumByValue(String value) {
        return Arrays.stream(values()).filter(d -> d.value.equals(value)).findFirst().orElse(null);
    }

    /**
     * 判断状态是否是申购中
     */
    public static boolean isSubscribeing(String value) {
        // Calls equals on the constant's own value, so a null argument gives false instead of an
        // exception; the other is* checks work the same way.
        return subscribe_ing.value.equals(value);
    }

    public static boolean isSubscribeDone(String value) {
        return subscribe_done.value.equals(value);
    }

    public static boolean isSubscribePart(String value) {
        return subscribe_part.value.equals(value);
    }

    public static boolean isSubscribeEnd(String value) {
        return subscribe_end.value.equals(value);
    }

    public static boolean isSubscribeFail(String value) {
        return subscribe_fail.value.equals(value);
    }

    public static boolean isPledgeIng(String value) {
        return pledge_ing.value.equals(value);
    }

    public static boolean isSubscribeNorevenue(String value) {
        return subscribe_norevenue.value.equals(value);
    }

    public static boolean isHandEnd(String value) {
        return hand_end.value.equals(value);
    }

    /**
     * True only for subscribe_done, subscribe_part, pledge_ing and subscribe_norevenue;
     * subscribe_ing, subscribe_end, subscribe_fail, hand_end and null give false. The list is
     * rebuilt on every call and repeats the one in getCanRevenueStatDeposit, so both must change
     * together.
     */
    public static boolean isCanRevenueForDeposit(String value) {
        List<String> depositCanRevenueList = Arrays.asList(FinServiceStatusEnum.subscribe_done.getValue(),
                FinServiceStatusEnum.subscribe_part.getValue(),FinServiceStatusEnum.pledge_ing.getValue()
        ,subscribe_norevenue.getValue());
        return depositCanRevenueList.contains(value);
    }

    /**
     * Returns a new fixed-size list of the same four values on each call, so callers cannot add or
     * remove entries.
     */
    public static List<String> getCanRevenueStatDeposit() {
        return Arrays.asList(FinServiceStatusEnum.subscribe_done.getValue(),
                FinServiceStatusEnum.subscribe_part.getValue(),FinServiceStatusEnum.pledge_ing.getValue()
                ,subscribe_norevenue.getValue());
    }
}
