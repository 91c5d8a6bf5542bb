/*
 * Drives RevenuePlanCalHelper through its entry points and reads back the revenue plan it saves on
 * a subscription bill. Each test builds subscriptions with sub() and adds revenue, redemption,
 * rate-adjustment or interest bills. It then calls the helper by id, by trigger entity, or by bill
 * for a date window. Finally it compares either the plan rendered by plan() or header fields such
 * as futureamount and lastpayinstdate. Amounts are traced in the comments from the daily revenue
 * the rate gives.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.day;
import static kd.tmc.cim.common.Bills.dec;
import static kd.tmc.cim.common.Bills.reload;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.common.Bills;
import kd.tmc.cim.common.service.finsubscribe.FinSubscribeCalcIntService;
import kd.tmc.fbp.common.model.interest.IntBillInfo;
import kd.tmc.fbp.common.model.interest.PlanCallResult;
import kd.tmc.fbp.common.util.DateUtils;
import org.junit.jupiter.api.Test;

class RevenuePlanCalHelperTest {

    private static final String FS = "cim_finsubscribe";

    private static void eq(String expected, Object actual) {
        assertEquals(0, dec(expected).compareTo((BigDecimal) actual), expected + " <> " + actual);
    }

    private static Long id(DynamicObject bill) {
        return (Long) bill.getPkValue();
    }

    /** 100000 at 3.65 on a 365 basis (10.00 a day), revenue booked to 31 Jan, expiring 1 Apr 2024. */
    private static DynamicObject sub(Object... more) {
        // Pairs in more override these defaults before the save, so a test can also clear a field
        // by passing null.
        DynamicObject s = Bills.of(FS, "redeemway", "amount_redeem", "amount", dec("100000"), "planrevenue", dec("3.65"),
                "basis", "365", "intdate", day("2024-01-01"), "endinstdate", day("2024-01-31"), "expiredate", day("2024-04-01"));
        for (int i = 0; i < more.length; i += 2) {
            s.set((String) more[i], more[i + 1]);
        }
        SaveServiceHelper.save(new DynamicObject[]{s});
        return s;
    }

    /**
     * Sets expiredate and revenueenddate to the same end date, with revenuesort revenue. Status
     * and datasource decide whether the helper counts the bill.
     */
    private static DynamicObject rev(DynamicObject fin, String end, String amount, String status, String source) {
        return Bills.save("cim_revenue", "finbillno", fin, "billstatus", status, "datasource", source,
                "revenuesort", "revenue", "expiredate", day(end), "revenueenddate", day(end), "amount", dec(amount));
    }

    /** An audited offline redemption that pays its revenue. */
    private static void redeem(DynamicObject fin, String date, String amount) {
        Bills.save("cim_redeem", "finbillno", fin, "billstatus", "C", "tradechannel", "OFFLINE", "isrevenue", true,
                "redeemdate", day(date), "amount", dec(amount));
    }

    /**
     * Saves an audited interest revenue bill ending on the given date. writeOff sets its write-off
     * status, and null means none.
     */
    private static void intBill(DynamicObject fin, String end, String writeOff) {
        Bills.save("cim_intbill_revenue", "finbillno", fin, "operatype", "interestrev", "datasource", "interestrev",
                "billstatus", "C", "writeoffstatus", writeOff, "revenueenddate", day(end));
    }

    /** The saved plan rows as "seq/revenueseq state MM-dd amount; ". */
    private static String plan(DynamicObject fin) {
        StringBuilder sb = new StringBuilder();
        for (DynamicObject r : reload(fin).getDynamicObjectCollection("revenue_entry")) {
            // Uses stripTrailingZeros, so 310.00 renders as 310.
            sb.append(r.getInt("seq")).append('/').append(r.getInt("revenueseq")).append(' ')
                    .append(r.getString("revenuestate")).append(' ')
                    .append(DateUtils.formatString(r.getDate("revenuedate"), "MM-dd")).append(' ')
                    .append(r.getBigDecimal("revenuecalamount").stripTrailingZeros().toPlainString()).append("; ");
        }
        return sb.toString();
    }

    @Test
    void amountPlanThenRevenueTrigger() {
        DynamicObject fin = sub();
        DynamicObject r1 = rev(fin, "2024-01-31", "310", "C", "revenue");
        // The revenue bill's own detail row of 31 days and 310, saved onto r1, reappears under the
        // DONE plan row.
        DynamicObject e = r1.getDynamicObjectCollection("entrys").addNew();
        e.set("days", 31);
        e.set("erevenueamount", dec("310"));
        SaveServiceHelper.save(new DynamicObject[]{r1});
        redeem(fin, "2024-03-01", "40000");

        // Triggering from the subscription entity with no extra conditions rebuilds the whole
        // plan.
        RevenuePlanCalHelper.calRevenuePlan(id(fin), FS, Collections.emptyMap());
        // cut at the paying redemption: 1..29 Feb 29 x 10.00 = 290; 1..31 Mar at 60000 (6.00 a day) 31 x 6 = 186
        assertEquals("1/1 DONE 01-31 310; 2/2 NOTDO 03-01 290; 3/3 NOTDO 04-01 186; ", plan(fin));
        DynamicObject f = reload(fin);
        eq("476", f.get("futureamount")); // 290 + 186
        DynamicObject done = f.getDynamicObjectCollection("revenue_entry").get(0).getDynamicObjectCollection("revenue_subentry").get(0);
        assertEquals(31, done.getInt("days"));
        eq("310", done.get("erevenueamount"));
        // The row after the redemption carries the reduced principal, 100000 - 40000.
        eq("60000", f.getDynamicObjectCollection("revenue_entry").get(2)
                .getDynamicObjectCollection("revenue_subentry").get(0).get("finamount"));

        // Auditing the February revenue bill and triggering from cim_revenue has three effects:
        // endinstdate moves to its end, lastinstdate moves to the next day, and its 290 is added
        // to the 310 already booked.
        rev(fin, "2024-02-29", "290", "C", "revenue");
        RevenuePlanCalHelper.calRevenuePlan(id(fin), "cim_revenue", Collections.emptyMap());
        f = reload(fin);
        assertEquals(day("2024-02-29"), f.getDate("endinstdate"));
        assertEquals(day("2024-03-01"), f.getDate("lastinstdate"));
        assertEquals(day("2024-02-29"), f.getDate("lastpayinstdate"));
        eq("600", f.get("totalamount")); // 310 + 290
        assertEquals("1/1 DONE 01-31 310; 2/2 DONE 02-29 290; 3/3 NOTDO 04-01 186; ", plan(fin));
        eq("186", f.get("futureamount"));
    }

    @Test
    void batchWithRateAdjustAndCopies() {
        // With no endinstdate and no revenue bill, the only plan row is NOTDO from the 1 Mar
        // intdate.
        DynamicObject a = sub("amount", dec("60000"), "intdate", day("2024-03-01"), "endinstdate", null);
        Bills.save("cim_rateadjust", "finbillno", a, "effectdate", day("2024-03-16"), "rate", dec("7.30"), "billstatus", "C");
        // A copies subscription with valuation rows saved out of date order and one stray NOTDO
        // plan row.
        DynamicObject c = Bills.of(FS, "redeemway", "copies_redeem", "surpluscopies", 1000, "iopv", dec("1.00"));
        for (String[] v : new String[][]{{"2024-03-01", "1.02"}, {"2024-03-15", "1.05"}, {"2024-03-08", "1.03"}}) {
            DynamicObject row = c.getDynamicObjectCollection("valuationentry").addNew();
            row.set("e_valuationdate", day(v[0]));
            row.set("e_iopv", dec(v[1]));
        }
        c.getDynamicObjectCollection("revenue_entry").addNew().set("revenuestate", "NOTDO");
        SaveServiceHelper.save(new DynamicObject[]{c});

        // an adjustment on the first interest day wins over the plan rate: 10 x 36500 x 4 / 36500
        DynamicObject d = sub("amount", dec("36500"), "planrevenue", dec("2"), "intdate", day("2025-10-01"),
                "endinstdate", null, "expiredate", day("2025-10-11"));
        Bills.save("cim_rateadjust", "finbillno", d, "effectdate", day("2025-10-01"), "rate", dec("4"), "billstatus", "C");

        // The list form handles amount and copies subscriptions in one call.
        RevenuePlanCalHelper.calRevenuePlan(List.of(id(a), id(c), id(d)));
        assertEquals("1/1 NOTDO 10-11 40; ", plan(d));
        // The interest service computes the same 40 for the window, so the plan and the service
        // agree on the adjusted rate.
        eq("40", new FinSubscribeCalcIntService().calcFinSubBillInt(id(d), day("2025-10-01"), day("2025-10-11")).getAmount());
        // 1..15 Mar 15 x 6.00 (60000 x 3.65 / 36500) + 16..31 Mar 16 x 12.00 (at 7.30) = 90 + 192
        assertEquals("1/1 NOTDO 04-01 282; ", plan(a));
        eq("282", reload(a).get("futureamount"));
        DynamicObjectCollection subs = reload(a).getDynamicObjectCollection("revenue_entry").get(0)
                .getDynamicObjectCollection("revenue_subentry");
        assertEquals(2, subs.size());
        eq("7.30", subs.get(1).get("eplanrevenue"));
        eq("192", subs.get(1).get("erevenueamount"));
        // latest valuation (15 Mar): 1000 x (1.05 - 1.00)
        eq("50", reload(c).get("futureamount"));
        // A copies subscription gets no plan rows, and the NOTDO row saved earlier is gone.
        assertEquals("", plan(c));
    }

    @Test
    void initRowAndEndedSubscription() {
        // An initial-data subscription gets its DONE row from the hand-entered revenue amount and
        // date instead of from a revenue bill.
        DynamicObject init = sub("isinit", true, "handrevenueamt", dec("50"), "handlastrevenuedate", day("2024-01-31"));
        redeem(init, "2024-03-01", "40000");
        RevenuePlanCalHelper.calRevenuePlan(id(init), FS, Collections.emptyMap());
        assertEquals("1/1 DONE 01-31 50; 2/2 NOTDO 03-01 290; 3/3 NOTDO 04-01 186; ", plan(init));

        // An ended subscription loses its plan, and its futureamount is cleared rather than
        // recomputed.
        DynamicObject end = sub("finservicestatus", "subscribe_end", "endinstdate", day("2024-02-29"),
                "cleardate", day("2024-03-01"), "futureamount", dec("99"));
        RevenuePlanCalHelper.calRevenuePlan(id(end), FS, Collections.emptyMap());
        assertEquals("", plan(end));
        assertNull(reload(end).get("futureamount"));
    }

    @Test
    void lastPayIntDateIsLaterOfInterestBillAndRevenueEnd() {
        // s1's interest bills end after its revenue and s2's end before it, which decides which
        // date wins for each.
        DynamicObject s1 = sub("endinstdate", day("2024-01-20"), "futureamount", dec("99"), "expiredate", null);
        DynamicObject s2 = sub();
        rev(s1, "2024-01-31", "310", "C", "revenue");
        rev(s2, "2024-01-31", "310", "C", "revenue");
        intBill(s1, "2024-02-15", null);
        intBill(s1, "2024-03-15", "RED_WRITEOFF");
        intBill(s2, "2024-01-15", null);

        DynamicObject m = reload(s2);
        // Works on the loaded bill in memory; the write-back below reaches the same result from
        // ids and saves it.
        RevenuePlanCalHelper.preInterestBillDo(m);
        assertEquals(day("2024-01-31"), m.getDate("lastpayinstdate")); // revenue end 31 Jan beats 15 Jan
        RevenuePlanCalHelper.writeBackLastPreIntDate(Set.of(s1.getPkValue(), s2.getPkValue()));
        assertEquals(day("2024-02-15"), reload(s1).getDate("lastpayinstdate")); // red-written-off 15 Mar ignored
        assertEquals(day("2024-01-31"), reload(s2).getDate("lastpayinstdate"));

        intBill(s1, "2024-02-20", null);
        // With datasource interestrev, the trigger only updates lastpayinstdate.
        RevenuePlanCalHelper.calRevenuePlan(id(s1), "cim_revenue", Map.of("datasource", "interestrev"));
        DynamicObject f = reload(s1);
        assertEquals(day("2024-02-20"), f.getDate("lastpayinstdate"));
        assertEquals(day("2024-01-20"), f.getDate("endinstdate")); // no revenue-date handling
        eq("99", f.get("futureamount")); // no plan rebuild
    }

    @Test
    void writeBackIntBatchBillEntrysMarksTheBillsRow() {
        DynamicObject rev = Bills.save("cim_intbill_revenue");
        DynamicObject batch = Bills.of("cim_intbill_batch");
        batch.getDynamicObjectCollection("entry").addNew().set("intbillid", rev.getPkValue());
        // This row refers to no bill and must stay untouched.
        batch.getDynamicObjectCollection("entry").addNew().set("intbillid", -1L);
        SaveServiceHelper.save(new DynamicObject[]{batch});
        // Set only in memory; the helper reads the batch id from the bill passed to it.
        rev.set("intbatchbillid", batch.getPkValue());
        DynamicObject red = Bills.save("cim_intbill_revenue", "billno", "RED-1");

        DynamicObjectCollection out = new DynamicObjectCollection(null);
        // The batch is added to out, with the matching row flagged as written off by the red bill.
        RevenuePlanCalHelper.writeBackIntBatchBillEntrys(out, rev, true, red);
        assertEquals(1, out.size());
        assertEquals(batch.getPkValue(), out.get(0).getPkValue());
        DynamicObjectCollection rows = out.get(0).getDynamicObjectCollection("entry");
        assertTrue(rows.get(0).getBoolean("iswriteoff"));
        assertEquals("RED-1", rows.get(0).getString("writeoffbillno"));
        assertEquals(red.getPkValue(), rows.get(0).get("writeoffbillid"));
        assertNull(rows.get(1).get("iswriteoff"));

        // A bill with no batch id adds nothing, so out keeps one entry.
        RevenuePlanCalHelper.writeBackIntBatchBillEntrys(out, Bills.save("cim_intbill_revenue"), true, red);
        assertEquals(1, out.size());
    }

    private static PlanCallResult repay(String date, String principle, boolean payInt) {
        PlanCallResult repay = new PlanCallResult();
        repay.setBizDate(day(date));
        repay.setPrinciple(dec(principle));
        repay.setPayInt(payInt);
        return repay;
    }

    @Test
    void accrualForAWindow() {
        DynamicObject fin = sub("endinstdate", day("2024-01-10"), "expiredate", day("2024-12-31"));
        // an audited redemption that pays no revenue lowers the principal without a cut
        Bills.save("cim_redeem", "finbillno", fin, "billstatus", "C", "tradechannel", "OFFLINE", "isrevenue", false,
                "redeemdate", day("2024-01-11"), "amount", dec("10000"));
        // One window with no repayment gives one bill, ending on the window end.
        List<IntBillInfo> one = RevenuePlanCalHelper.calRevenuePlan(id(fin), day("2024-01-01"), day("2024-01-31"));
        assertEquals(1, one.size());
        assertEquals(new BigDecimal("289.00"), one.get(0).getAmount()); // 1..10 Jan 10 x 10.00 + 11..31 Jan 21 x 9.00
        assertEquals(day("2024-01-31"), one.get(0).getEndDate());

        // The listed repayments apply on top of the stored redemption. Only a repayment that pays
        // interest cuts the window.
        List<IntBillInfo> two = RevenuePlanCalHelper.calRevenuePlan(reload(fin), day("2024-01-01"), day("2024-01-31"),
                List.of(repay("2024-01-16", "40000", true), repay("2024-01-21", "30000", false)));
        assertEquals(2, two.size()); // no cut at the repayment that pays no interest
        assertEquals(new BigDecimal("145.00"), two.get(0).getAmount()); // 10 x 10.00 + 11..15 Jan 5 x 9.00
        // 16..20 Jan 5 x 5.00 (50000) + 21..31 Jan 11 x 2.00 (20000) = 25 + 22
        assertEquals(new BigDecimal("47.00"), two.get(1).getAmount());

        DynamicObject copies = reload(fin);
        copies.set("redeemway", "copies_redeem");
        // A copies subscription gives an empty list for a window.
        assertTrue(RevenuePlanCalHelper.calRevenuePlan(copies, day("2024-01-01"), day("2024-01-31"), null).isEmpty());

        // a clearing date after the window does not stretch it past the end
        fin.set("cleardate", day("2024-06-30"));
        // fin is the bill as first saved. With null repayments it still gives the same 289 as the
        // id form, stored redemption included.
        List<IntBillInfo> cleared = RevenuePlanCalHelper.calRevenuePlan(fin, day("2024-01-01"), day("2024-01-31"), null);
        assertEquals(day("2024-01-31"), cleared.get(cleared.size() - 1).getEndDate());
        assertEquals(new BigDecimal("289.00"), cleared.get(0).getAmount());
    }

    @Test
    void totalAmountSumsAuditedRevenueBillsOnly() {
        DynamicObject fin = Bills.save(FS);
        rev(fin, "2024-01-31", "100", "C", "revenue");
        rev(fin, "2024-02-29", "50.5", "C", "revenue");
        rev(fin, "2024-03-31", "1000", "A", "revenue");
        // This audited bill is left out because its datasource is interestrev, as is the unaudited
        // 1000.
        rev(fin, "2024-03-31", "7", "C", "interestrev");
        eq("150.5", RevenuePlanCalHelper.getTotalAmount(id(fin))); // 100 + 50.5
        eq("0", RevenuePlanCalHelper.getTotalAmount(id(Bills.save(FS))));
    }
}
