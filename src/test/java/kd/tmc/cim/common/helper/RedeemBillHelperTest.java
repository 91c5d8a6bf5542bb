/*
 * Exercises four areas of RedeemBillHelper: its planned-revenue arithmetic, its handling of a
 * bank's reply to an online redemption, the receivable and write-off amounts it sets on a redeem
 * bill, and the link and write-back between a redeem bill and its application. Planned revenue is
 * checked by changing one field at a time on a single bill and tracing the day count. The reply
 * tests save a subscription, a redemption and a revenue bill, feed a FinsubscribeDetail through
 * dealResponseResult, and reload each bill to see what was written.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.day;
import static kd.tmc.cim.common.Bills.dec;
import static kd.tmc.cim.common.Bills.reload;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.cim.common.Bills;
import kd.tmc.fbp.common.helper.TmcBotpHelper;
import kd.tmc.fbp.common.model.ModelAgent;
import kd.tmc.fbp.service.ebservice.data.EBResult;
import kd.tmc.fbp.service.ebservice.data.EBResultStatusCode;
import kd.tmc.fbp.webapi.ebentity.biz.finsubscribe.FinsubscribeDetail;
import org.junit.jupiter.api.Test;

class RedeemBillHelperTest {

    /**
     * Compares with compareTo, so 300 and 300.00 count as equal whatever the scale.
     */
    private static void eq(String expected, Object actual) {
        assertEquals(0, dec(expected).compareTo((BigDecimal) actual), expected + " <> " + actual);
    }

    /**
     * Builds a bank reply row keyed by the redemption's primary key. It carries the same status as
     * both bank and update status, plus a fixed message.
     */
    private static FinsubscribeDetail detail(DynamicObject redeem, String status) {
        FinsubscribeDetail d = new FinsubscribeDetail();
        d.setDetailSeqID(redeem.getPkValue().toString());
        d.setEbStatus(status);
        d.setUpdateStatus(status);
        d.setEbStatusMsg("no funds");
        return d;
    }

    @Test
    void calPlanAmountUsesHeadTailRule() {
        DynamicObject b = Bills.of("cim_redeem", "amount", dec("100000"), "planrevenue", dec("3.65"), "basis", "365",
                "redeemway", "amount_redeem", "intdate", day("2024-01-01"), "valuedate", day("2023-12-01"),
                "expiredate", day("2024-01-31"));
        // The agent reflects later sets on b, so each call below sees the fields changed just
        // before it.
        ModelAgent m = new ModelAgent(b);
        // 10.00 a day (100000 x 3.65 / 36500); headnotail from intdate: 1..30 Jan = 30 days
        eq("300", RedeemBillHelper.calPlanAmount(m));
        DynamicObject pf = Bills.of("cim_product", "profittype", "fixed", "intheadtailrule", "headtail");
        b.set("productfactory", pf);
        eq("300", RedeemBillHelper.calPlanAmount(m)); // rule of a non-cash product ignored
        pf.set("profittype", "cash");
        eq("310", RedeemBillHelper.calPlanAmount(m)); // headtail 1..31 Jan
        pf.set("intheadtailrule", "noheadnotail");
        eq("290", RedeemBillHelper.calPlanAmount(m)); // 2..30 Jan
        pf.set("intheadtailrule", "noheadtail");
        eq("300", RedeemBillHelper.calPlanAmount(m)); // 2..31 Jan
        pf.set("intheadtailrule", "headtail");
        b.set("redeemway", "copies_redeem");
        // The headtail rule set just above still applies, so both ends of the span count.
        eq("620", RedeemBillHelper.calPlanAmount(m)); // from valuedate: 1 Dec..31 Jan = 62 days
        b.set("expiredate", day("2023-11-01"));
        eq("0", RedeemBillHelper.calPlanAmount(m)); // -29 days, never below zero
        b.set("expiredate", day("2024-01-31"));
        // A null plan rate gives zero rather than an error.
        b.set("planrevenue", null);
        eq("0", RedeemBillHelper.calPlanAmount(m));

        // Without an intdate, the redemption counts from the subscription's valuedate. With no
        // product set, it leaves out the last day.
        DynamicObject fin = Bills.of("cim_finsubscribe", "valuedate", day("2024-01-01"));
        DynamicObject r = Bills.of("cim_redeem", "redemptionamount", dec("100000"), "planrevenue", dec("3.65"),
                "basis", "365", "redemptiondate", day("2024-01-31"), "finsubscribe", fin);
        eq("300", RedeemBillHelper.calPlanAmountForRedeem(r)); // valuedate 1..30 Jan
        fin.set("intdate", day("2024-01-11"));
        eq("200", RedeemBillHelper.calPlanAmountForRedeem(r)); // intdate 11..30 Jan = 20 days
        // pf is still cash with headtail from the checks above, so the last day is added.
        r.set("productfactory", pf);
        eq("210", RedeemBillHelper.calPlanAmountForRedeem(r)); // headtail 11..31 Jan
        r.set("finsubscribe", null);
        eq("0", RedeemBillHelper.calPlanAmountForRedeem(r));
    }

    @Test
    void dealResponseResultRollsOnTheSubscription() {
        DynamicObject fin = Bills.save("cim_finsubscribe", "amount", dec("1000"), "redeemamount", dec("600"),
                "totalamount", dec("10"), "redeemway", "amount_redeem", "planrevenue", dec("3.65"), "basis", "365",
                "intdate", day("2024-01-01"), "expiredate", day("2024-12-31"));
        // The redemption carries amount 1, but the reply's back amount of 400 replaces it. That
        // 400, added to the 600 already redeemed, uses up the 1000 subscription.
        DynamicObject red = Bills.save("cim_redeem", "finbillno", fin, "redeemway", "amount_redeem", "amount", dec("1"),
                "isrevenue", true, "realrevenue", dec("5"), "redeemdate", day("2024-01-31"), "billstatus", "C",
                "tradechannel", "ONLINE", "bebankstatus", "S");
        // An unaudited revenue bill linked to the redemption. The reply audits it, and its amount
        // of 3 then heads the rebuilt plan.
        DynamicObject rev = Bills.save("cim_revenue", "redeemid", red.getPkValue(), "finbillno", fin, "billstatus", "A",
                "datasource", "revenue", "amount", dec("3"), "expiredate", day("2024-01-31"));
        FinsubscribeDetail d = detail(red, "TS");
        d.setBackAmount("400");
        d.setEbSeqId("N1");
        d.setBankFinancingSeqId("R1");
        d.setSecuritiesAccNo("S1");

        // With false, the reply status TS is written to the bill together with the bank's sequence
        // ids.
        assertEquals(EBResultStatusCode.SUCCESS, RedeemBillHelper.dealResponseResult(List.of(d), red, false).getStatusCode());
        DynamicObject r = reload(red);
        assertEquals("TS", r.getString("bebankstatus"));
        eq("400", r.get("amount"));
        assertEquals("N1|R1|S1", r.getString("notifyid") + "|" + r.getString("reqnbr") + "|" + r.getString("securitiesaccno"));
        DynamicObject f = reload(fin);
        eq("1000", f.get("redeemamount")); // 600 + 400
        eq("0", f.get("surplusamount"));
        eq("15", f.get("totalamount")); // 10 + realrevenue 5
        assertEquals("subscribe_end", f.getString("finservicestatus"));
        // A full redemption ends the subscription and takes the redeem date as its clearing date.
        assertEquals(day("2024-01-31"), f.getDate("cleardate"));
        assertEquals("C", reload(rev).getString("billstatus"));
        // plan rebuilt after the audit: it starts with the revenue bill's DONE row
        DynamicObject row = f.getDynamicObjectCollection("revenue_entry").get(0);
        assertEquals("DONE", row.getString("revenuestate"));
        eq("3", row.get("revenuecalamount"));

        // Copies path: redeeming 2 of the 3 remaining copies leaves one. The subscription is
        // therefore only partly redeemed, and no clearing date is set.
        DynamicObject cfin = Bills.save("cim_finsubscribe", "buycopies", 10, "redeemcopies", 7);
        DynamicObject cred = Bills.save("cim_redeem", "finbillno", cfin, "redeemway", "copies_redeem", "copies", 2,
                "redeemdate", day("2024-01-31"));
        RedeemBillHelper.dealResponseResult(List.of(detail(cred, "TS")), cred, false);
        f = reload(cfin);
        assertEquals(9, f.getInt("redeemcopies")); // 7 + 2
        assertEquals(1, f.getInt("surpluscopies")); // 10 - 9
        assertEquals("subscribe_part", f.getString("finservicestatus"));
        assertNull(f.getDate("cleardate"));
    }

    @Test
    void dealResponseResultReportsABankFailure() {
        DynamicObject red = Bills.save("cim_redeem", "bebankstatus", "S");
        // With true, the call reports the bank failure and stores the message but leaves
        // bebankstatus alone. With false, further down, TF is written.
        EBResult res = RedeemBillHelper.dealResponseResult(List.of(detail(red, "TF")), red, true);
        assertEquals(EBResultStatusCode.ERROR, res.getStatusCode());
        assertEquals("no funds", res.getErrMsg());
        assertEquals("S", reload(red).getString("bebankstatus")); // update query keeps the old status
        assertEquals("no funds", reload(red).getString("returnmsg"));
        res = RedeemBillHelper.dealResponseResult(List.of(detail(red, "TF")), red, false);
        assertEquals(EBResultStatusCode.ERROR, res.getStatusCode());
        assertEquals("TF", reload(red).getString("bebankstatus"));
    }

    @Test
    void recAndWriteOffAmounts() {
        DynamicObject b = Bills.of("cim_redeem", "amount", dec("1000"), "realrevenue", dec("12.5"),
                "redeemway", "amount_redeem", "isrevenue", true, "combineinst", true, "bankwriteoffstatus", "A");
        // Receivable and write-off residue include realrevenue only for an amount redemption with
        // both isrevenue and combineinst set: 1000 + 12.5 = 1012.5.
        RedeemBillHelper.setRecAmount(b);
        RedeemBillHelper.writeOffInitAmount(b);
        eq("1012.5", b.get("recamount")); // 1000 + 12.5
        eq("1012.5", b.get("residuewriteoffamount"));
        eq("12.5", b.get("initrealrevenue"));
        // Each flip clears one of the two flags, and either way the receivable falls back to the
        // amount alone.
        for (String[] flip : new String[][]{{"combineinst", "isrevenue"}, {"isrevenue", "combineinst"}}) {
            b.set(flip[0], false);
            b.set(flip[1], true);
            RedeemBillHelper.setRecAmount(b);
            RedeemBillHelper.writeOffInitAmount(b);
            eq("1000", b.get("recamount"));
            eq("1000", b.get("residuewriteoffamount"));
        }
        b.set("combineinst", true);
        b.set("isrevenue", true);
        // A copies redemption also drops the revenue part, even with both flags set.
        b.set("redeemway", "copies_redeem");
        RedeemBillHelper.setRecAmount(b);
        eq("1000", b.get("recamount"));
        // Under write-off status C, the residue keeps its earlier 1000, while initrealrevenue
        // still follows realrevenue.
        b.set("bankwriteoffstatus", "C");
        b.set("amount", dec("7"));
        b.set("realrevenue", dec("2"));
        RedeemBillHelper.writeOffInitAmount(b);
        eq("1000", b.get("residuewriteoffamount")); // only set for status A
        eq("2", b.get("initrealrevenue"));
        // assertEquals on BigDecimal checks scale too, so "100.10" has to come back as 100.1. An
        // empty string gives zero.
        assertEquals(new BigDecimal("100.1"), RedeemBillHelper.getBigDecimal("100.10"));
        assertEquals(BigDecimal.ZERO, RedeemBillHelper.getBigDecimal(""));
    }

    @Test
    void botpRelationFollowsTheRedeemApply() {
        DynamicObject a = Bills.save("cim_finapply", "billno", "FA-A");
        DynamicObject b = Bills.save("cim_finapply", "billno", "FA-B", "amount", dec("500"), "issubscribe", false);
        DynamicObject red = Bills.save("cim_redeem", "redeemapply", a);
        Long id = (Long) red.getPkValue();
        // Running it again after switching the redeem's application replaces the source link with
        // the new one.
        RedeemBillHelper.dealBotpRelation(red);
        assertEquals(a.getPkValue(), TmcBotpHelper.getSourceBill("cim_redeem", id, "cim_finapply").getPkValue());
        red.set("redeemapply", b);
        RedeemBillHelper.dealBotpRelation(red);
        assertEquals(b.getPkValue(), TmcBotpHelper.getSourceBill("cim_redeem", id, "cim_finapply").getPkValue());

        // The unsaved blank redeem bill in the array has no application. b, the current
        // application, is marked subscribed and handled, with its number and amount unchanged. a,
        // no longer linked, gets no status.
        RedeemBillHelper.writeBackFinApply(new DynamicObject[]{red, Bills.of("cim_redeem")});
        DynamicObject fb = reload(b);
        assertTrue(fb.getBoolean("issubscribe"));
        assertEquals("HANDLED", fb.getString("finservicestatus"));
        assertEquals("FA-B", fb.getString("billno"));
        eq("500", fb.get("amount"));
        assertNull(reload(a).get("finservicestatus"));
    }
}
