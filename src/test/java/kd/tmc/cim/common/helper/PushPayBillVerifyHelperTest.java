/*
 * Pins the order of the refusal checks in PushPayBillVerifyHelper for deposit and subscription
 * bills. Most cases set two refusing conditions and assert the message of the one checked first,
 * so the cases read top to bottom in check order. bill() starts from an audited, done, offline
 * bill that passes, and dep() and fin() change only the given fields. The transfer test saves a
 * deposit and a linked release bill.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.helper.TmcBotpHelper;

class PushPayBillVerifyHelperTest {

    @Test
    void depositChecksInOrder() {
        assertNull(dep(null));
        // Redeposit is checked before initialization: both are set, and the redeposit message
        // wins.
        has("续存", dep(null, "isredepositgenerate", true, "isinit", true));
        has("初始化", dep(null, "isinit", true, "eassrcid", "E1"));
        has("EAS", dep(null, "eassrcid", "E1", "tradechannel", "ONLINE"));
        has("直联提交状态", dep(null, "tradechannel", "ONLINE", "billstatus", "A"));
        // The online bank-status check is not lifted by flag "true"; a TF bank status is still
        // refused.
        has("直联提交状态", dep("true", "tradechannel", "ONLINE", "bebankstatus", "TF"));
        assertNull(dep(null, "tradechannel", "ONLINE", "bebankstatus", "TS"));
        // Bank status matters only for the online channel, so an offline TF passes.
        assertNull(dep(null, "bebankstatus", "TF"));
        has("未审核", dep(null, "billstatus", "A", "bizstatus", "subscribe_ing"));
        has("已存款", dep("false", "bizstatus", "subscribe_ing"));
        // With flag "true", an unaudited, still-subscribing deposit passes, whereas with a null
        // flag it is refused as unaudited.
        assertNull(dep("true", "billstatus", "A", "bizstatus", "subscribe_ing"));
    }

    @Test
    void depositTransferRule() {
        has("大额存单", dep(null, "accepttransfer", true));
        // The transfer rule wants an investment variety of type huge; a missing variety or another
        // type is refused alike.
        has("大额存单", dep(null, "accepttransfer", true, "investvarieties", of("cim_investvarieties", "investtype", "other")));
        DynamicObject huge = of("cim_investvarieties", "investtype", "huge");
        DynamicObject deposit = bill("cim_deposit", "accepttransfer", true, "investvarieties", huge, "transferamount", dec("500"));
        // The deposit is saved so it has an id that the release bill can be linked to through
        // TmcBotpHelper.
        kd.bos.servicehelper.operation.SaveServiceHelper.save(new DynamicObject[]{deposit});
        assertNull(PushPayBillVerifyHelper.verifyDepositBill(deposit, dec("400"), null));
        DynamicObject release = save("cim_release", "transferamount", dec("500"));
        TmcBotpHelper.saveRelation("cim_release", (Long) release.getPkValue(), "cim_deposit", (Long) deposit.getPkValue());
        assertNull(PushPayBillVerifyHelper.verifyDepositBill(deposit, dec("500"), null));
        has("转让金额", PushPayBillVerifyHelper.verifyDepositBill(deposit, dec("400"), "true"));
        deposit.set("transferamount", dec("400"));
        has("转让金额", PushPayBillVerifyHelper.verifyDepositBill(deposit, dec("500"), null));
        release.set("transferamount", BigDecimal.ZERO);
        kd.bos.servicehelper.operation.SaveServiceHelper.save(new DynamicObject[]{release});
        // With the linked release's amount saved as zero, the 400 payment against a 400 transfer
        // amount passes again.
        assertNull(PushPayBillVerifyHelper.verifyDepositBill(deposit, dec("400"), null));
    }

    @Test
    void finsubChecksInOrder() {
        // The default bill passes: audited, subscribe_done, offline, with no initialization,
        // renewal or EAS source.
        assertNull(fin());
        has("未审核", fin("billstatus", "A", "finservicestatus", "subscribe_ing", "isinit", true));
        has("已申购", fin("finservicestatus", "subscribe_part", "isinit", true));
        has("初始化", fin("isinit", true, "isrenewal", true));
        has("续期", fin("isrenewal", true, "eassrcid", "E1"));
        has("EAS", fin("eassrcid", "E1", "tradechannel", "ONLINE"));
        // Online subscriptions need bank status TS; a TF bank status is refused on the online
        // handling status.
        has("在线理财办理状态", fin("tradechannel", "ONLINE", "bebankstatus", "TF"));
        assertNull(fin("tradechannel", "ONLINE", "bebankstatus", "TS"));
    }

    /**
     * Starts from fields that pass both verifiers, then applies the pairs in kv over them. An odd
     * kv length throws.
     */
    private static DynamicObject bill(String entity, Object... kv) {
        DynamicObject b = of(entity, "billstatus", "C", "bizstatus", "subscribe_done",
                "finservicestatus", "subscribe_done", "tradechannel", "OFFLINE");
        for (int i = 0; i < kv.length; i += 2) {
            b.set((String) kv[i], kv[i + 1]);
        }
        return b;
    }

    private static String dep(String flag, Object... kv) {
        // Every dep case pays a fixed amount of 1; only the transfer test passes real amounts.
        return PushPayBillVerifyHelper.verifyDepositBill(bill("cim_deposit", kv), BigDecimal.ONE, flag);
    }

    private static String fin(Object... kv) {
        return PushPayBillVerifyHelper.verifyFinsubBill(bill("cim_finsubscribe", kv));
    }

    private static void has(String part, String message) {
        // A null message, or one without the expected fragment, fails with the actual message
        // shown.
        assertTrue(message != null && message.contains(part), message);
    }
}
