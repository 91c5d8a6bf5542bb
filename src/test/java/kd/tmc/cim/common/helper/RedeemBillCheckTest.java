/*
 * Tests the date and ordering checks of RedeemBillHelper against stored subscription, redeem and
 * revenue bills. Each test saves its own bills and then asks the helper about them. The questions
 * are the last redemption date of a subscription, its end-of-interest or purchase date, the other
 * redemptions still open for the same subscriptions, and whether a revenue bill is the last one
 * that may be reverse-audited.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;

class RedeemBillCheckTest {

    @Test
    void lastRedeemAndEndIntDates() {
        DynamicObject fin = save("cim_finsubscribe");
        Long id = (Long) fin.getPkValue(), none = (Long) save("cim_finsubscribe").getPkValue();
        // Three redemptions of one subscription, with statuses C, B and A. Their redeem dates run
        // in a different order from their create times, so the result shows which field selects
        // the bill.
        save("cim_redeem", "finbillno", fin, "billstatus", "C", "redeemdate", day("2024-05-20"), "createtime", day("2024-05-01"));
        save("cim_redeem", "finbillno", fin, "billstatus", "B", "redeemdate", day("2024-05-10"), "createtime", day("2024-05-02"));
        save("cim_redeem", "finbillno", fin, "billstatus", "A", "redeemdate", day("2024-06-30"), "createtime", day("2024-05-03"));
        // the newest non-saved one by createtime is dated 10 May, whatever the other dates
        assertEquals("2024-05-10", RedeemBillHelper.checkLastRedeemDate(id, day("2024-05-09")));
        // A date equal to the last redemption date passes, as does any later one. Only an earlier
        // date returns the blocking date.
        assertEquals("", RedeemBillHelper.checkLastRedeemDate(id, day("2024-05-10")));
        assertEquals("", RedeemBillHelper.checkLastRedeemDate(id, day("2024-05-15")));
        assertEquals("", RedeemBillHelper.checkLastRedeemDate(none, day("2024-01-01")));
        // The batch form maps the subscription to 20 May rather than the 10 May of the single
        // form. It leaves out a subscription that has no redemption.
        assertEquals(Map.of(id, day("2024-05-20")), RedeemBillHelper.checkLastRedeemDate(List.of(id, none)));

        Object ended = save("cim_finsubscribe", "endinstdate", day("2023-06-30"), "purchasedate", day("2023-01-10")).getPkValue();
        Object bought = save("cim_finsubscribe", "purchasedate", day("2023-01-10")).getPkValue();
        // A date on the end-of-interest date is reported under lastEndIntDate, and a day later
        // passes. Without an end-of-interest date, the purchase date is checked the same way under
        // purchaseDate.
        assertEquals(Map.of("lastEndIntDate", "2023-06-30"), RedeemBillHelper.checkLastEndIntDate(ended, day("2023-06-30")));
        assertEquals(Map.of(), RedeemBillHelper.checkLastEndIntDate(ended, day("2023-07-01")));
        assertEquals(Map.of("purchaseDate", "2023-01-10"), RedeemBillHelper.checkLastEndIntDate(bought, day("2023-01-10")));
        assertEquals(Map.of(), RedeemBillHelper.checkLastEndIntDate(bought, day("2023-01-11")));
    }

    @Test
    void otherOpenRedemptions() {
        DynamicObject a = save("cim_finsubscribe"), b = save("cim_finsubscribe"), c = save("cim_finsubscribe");
        DynamicObject other = save("cim_redeem", "finbillno", a, "billstatus", "B");
        // saved after the other one: were it not left out, the merge would keep it
        DynamicObject mine = save("cim_redeem", "finbillno", a, "billstatus", "A");
        // This bill is audited, online and still waiting at bank status B, so it counts as open.
        // On c, the success, failure, offline and renewal bills are all left out, and c gets no
        // key.
        DynamicObject waiting = save("cim_redeem", "finbillno", b, "billstatus", "C", "tradechannel", "ONLINE", "bebankstatus", "B");
        save("cim_redeem", "finbillno", c, "billstatus", "C", "tradechannel", "ONLINE", "bebankstatus", "TS");
        save("cim_redeem", "finbillno", c, "billstatus", "C", "tradechannel", "ONLINE", "bebankstatus", "TF");
        save("cim_redeem", "finbillno", c, "billstatus", "C", "tradechannel", "OFFLINE");
        save("cim_redeem", "finbillno", c, "billstatus", "C", "tradechannel", "ONLINE", "isrenewal", true);
        // The entities for b and c are unsaved redeem bills that only supply the subscriptions to
        // look up.
        Map<Long, Long> map = RedeemBillHelper.getFinRedMapFromDb(List.of(new ExtendedDataEntity(mine),
                new ExtendedDataEntity(of("cim_redeem", "finbillno", b)), new ExtendedDataEntity(of("cim_redeem", "finbillno", c))));
        assertEquals(Map.of(a.getPkValue(), other.getPkValue(), b.getPkValue(), waiting.getPkValue()), map);
    }

    @Test
    void lastRevenueForReverseAudit() {
        DynamicObject fin = save("cim_finsubscribe");
        Long id = (Long) fin.getPkValue();
        DynamicObject r1 = rev(fin, "revenue", "2024-01-31", "R1");
        DynamicObject r2 = rev(fin, "revenue", "2024-02-29", "R2");
        // An audited write-off bill and an unaudited revenue bill, both dated later than r2, do
        // not stop r2 from being the last.
        save("cim_revenue", "finbillno", fin, "billstatus", "C", "datasource", "revenue", "auditdate", day("2024-04-30"),
                "operatype", "writeoffrev");
        save("cim_revenue", "finbillno", fin, "billstatus", "A", "datasource", "revenue", "auditdate", day("2024-05-31"));
        DynamicObject p1 = rev(fin, "accrual", "2024-01-31", "YT-1");
        DynamicObject p2 = rev(fin, "accrual", "2024-02-29", "YT-2");
        assertEquals("", RedeemBillHelper.checkIsLastRevenue(id, r2, "revenue"));
        assertEquals("不是最后一笔收益，请按照时间顺序反审核。", RedeemBillHelper.checkIsLastRevenue(id, r1, "revenue"));
        assertEquals("", RedeemBillHelper.checkIsLastRevenue(id, p2, "accrual"));
        // For accrual bills, the message begins with the bill number.
        assertTrue(RedeemBillHelper.checkIsLastRevenue(id, p1, "accrual").startsWith("编号YT-1理财预提收益单不是最后一笔预提"));
    }

    private static DynamicObject rev(DynamicObject fin, String source, String auditDate, String billNo) {
        return save("cim_revenue", "finbillno", fin, "billstatus", "C", "datasource", source, "auditdate", day(auditDate), "billno", billNo);
    }
}
