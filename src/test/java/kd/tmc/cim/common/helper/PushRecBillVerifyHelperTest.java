/*
 * Checks the pre-push validations that PushRecBillVerifyHelper runs on redeem, release, revenue
 * and deposit-revenue bills. Each case asserts one of two results: null for a bill that passes, or
 * a message that contains a given fragment. Every case starts from the passing default bill built
 * by bill() and overrides a few fields. Where two fields would each fail, the expected fragment
 * shows which check runs first. rev() and dpt() only forward to the revenue and deposit-revenue
 * checks.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class PushRecBillVerifyHelperTest {

    @Test
    void redeemAndReleaseChecks() {
        assertNull(PushRecBillVerifyHelper.verifyRedeemBill(bill()));
        // Status A together with a renewal flag still reports the audit-status message, so the
        // status check comes before the renewal check. Each of the following lines pairs the next
        // failing field with a later one in the same way.
        has("请选择已审核", PushRecBillVerifyHelper.verifyRedeemBill(bill("billstatus", "A", "isrenewal", true)));
        has("续期", PushRecBillVerifyHelper.verifyRedeemBill(bill("isrenewal", true, "isinit", true)));
        has("初始化", PushRecBillVerifyHelper.verifyRedeemBill(bill("isinit", true, "tradechannel", "ONLINE")));
        has("在线理财办理状态", PushRecBillVerifyHelper.verifyRedeemBill(bill("tradechannel", "ONLINE", "bebankstatus", "TF")));
        assertNull(PushRecBillVerifyHelper.verifyRedeemBill(bill("tradechannel", "ONLINE", "bebankstatus", "TS")));

        // With a null flag, an unaudited bill fails on status before its init flag is looked at.
        // With "true", status A passes, but init still fails.
        has("已审核状态", PushRecBillVerifyHelper.verifyReleaseBill(bill("billstatus", "A", "isinit", true), null));
        assertNull(PushRecBillVerifyHelper.verifyReleaseBill(bill("billstatus", "A"), "true"));
        has("初始化", PushRecBillVerifyHelper.verifyReleaseBill(bill("billstatus", "A", "isinit", true), "true"));
        has("直联提交状态", PushRecBillVerifyHelper.verifyReleaseBill(bill("tradechannel", "ONLINE"), "true"));
        assertNull(PushRecBillVerifyHelper.verifyReleaseBill(bill("tradechannel", "ONLINE", "bebankstatus", "TS"), null));
    }

    @Test
    void revenueChecks() {
        assertNull(rev());
        has("请选择已审核", rev("billstatus", "A", "isinit", true));
        has("初始化", rev("isinit", true, "amount", dec("-1")));
        Long rolled = (Long) save("cim_redeem", "isrollcapital", true).getPkValue();
        Long plain = (Long) save("cim_redeem").getPkValue();
        // The rolled-over redeem fails even with a negative amount, so this check runs before the
        // amount check. The next two lines show that it needs both revenuesort redeem_revenue and
        // a redeem saved with isrollcapital.
        has("本息续存", rev("revenuesort", "redeem_revenue", "redeemid", rolled, "amount", dec("-1")));
        assertNull(rev("revenuesort", "redeem_revenue", "redeemid", plain));
        assertNull(rev("revenuesort", "revenue", "redeemid", rolled));
        // A zero amount already counts as failing, and this check runs ahead of the revenue-merge
        // check.
        has("负数", rev("amount", dec("0"), "combineinst", true));
        has("收益合并", rev("combineinst", true));
    }

    @Test
    void depositRevenueChecks() {
        has("收款账户为空", dpt("true", "recaccount", null, "billstatus", "A"));
        has("单据状态为已审核", dpt(null, "billstatus", "A", "isinit", true));
        assertNull(dpt("true", "billstatus", "A"));
        has("初始化", dpt("true", "isinit", true, "ishistorybuild", true));
        has("历史数据", dpt(null, "ishistorybuild", true, "combineinst", true));
        // Release id 99 is in the set that dpt() passes, so it triggers the transfer message. Id
        // 98, or revenuesort revenue, does not.
        has("收益合并", dpt(null, "combineinst", true, "revenuesort", "redeem_revenue", "srcreleaseid", 99L));
        has("转让解活", dpt(null, "revenuesort", "redeem_revenue", "srcreleaseid", 99L));
        assertNull(dpt(null, "revenuesort", "revenue", "srcreleaseid", 99L));
        assertNull(dpt(null, "revenuesort", "redeem_revenue", "srcreleaseid", 98L));
    }

    /**
     * The defaults are an audited offline bill with amount 10 and a receiving account. kv holds
     * key and value in turn, and each pair is applied over the defaults.
     */
    private static DynamicObject bill(Object... kv) {
        DynamicObject b = of("cim_revenue", "billstatus", "C", "tradechannel", "OFFLINE", "amount", dec("10"), "recaccount", 5L);
        for (int i = 0; i < kv.length; i += 2) {
            b.set((String) kv[i], kv[i + 1]);
        }
        return b;
    }

    private static String rev(Object... kv) {
        return PushRecBillVerifyHelper.verifyRevenueBill(bill(kv));
    }

    private static String dpt(String flag, Object... kv) {
        return PushRecBillVerifyHelper.verifyDptRevenueBill(bill(kv), flag, Set.of(99L));
    }

    /**
     * The message itself is the failure text, so a null or unrelated message shows up in the
     * report.
     */
    private static void has(String part, String message) {
        assertTrue(message != null && message.contains(part), message);
    }
}
