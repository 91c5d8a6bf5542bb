/*
 * Exercises FinSubscribeValuationHelper against bills saved in the store. It checks the copies
 * redeemed and remaining up to a date, and whether a redemption bill is still in progress for a
 * subscription.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class FinSubscribeValuationHelperTest {

    @Test
    void remainAndRedeemShare() {
        DynamicObject fin = save("cim_finsubscribe", "buycopies", dec("100"));
        Long id = (Long) fin.getPkValue();
        save("cim_redeem", "finbillno", fin, "billstatus", "C", "redeemdate", day("2024-03-01"), "copies", dec("30"));
        save("cim_redeem", "finbillno", fin, "billstatus", "C", "redeemdate", day("2024-03-10"), "copies", dec("20"));
        save("cim_redeem", "finbillno", fin, "billstatus", "C", "redeemdate", day("2024-03-11"), "copies", dec("5"));
        // Status A is not audited (the audited bills here use C), so these 7 copies never count.
        save("cim_redeem", "finbillno", fin, "billstatus", "A", "redeemdate", day("2024-03-01"), "copies", dec("7"));
        // 30 + 20: the next day's and the unaudited one left out; 100 - 50 remain
        assertEquals(0, dec("50").compareTo(FinSubscribeValuationHelper.getRedeemShare(id, day("2024-03-10"))));
        assertEquals(0, dec("50").compareTo(FinSubscribeValuationHelper.getRemainShare(id, day("2024-03-10"))));
        // On 03-09 only the 30 copies redeemed on 03-01 count, so 100 - 30 = 70 remain.
        assertEquals(0, dec("70").compareTo(FinSubscribeValuationHelper.getRemainShare(id, day("2024-03-09"))));
    }

    @Test
    void ongoingRedeemBill() {
        DynamicObject fin = save("cim_finsubscribe");
        Long id = (Long) fin.getPkValue();
        save("cim_redeem", "finbillno", fin, "billstatus", "C");
        // Status B counts as in progress while C does not, so the assertion below depends on this
        // bill alone.
        DynamicObject open = save("cim_redeem", "finbillno", fin, "billstatus", "B");
        assertTrue(FinSubscribeValuationHelper.isExistOngoingRedeemBill(id));
        open.set("billstatus", "C");
        // Saving the bill again as C leaves no redemption in progress, so the same call now
        // returns false.
        kd.bos.servicehelper.operation.SaveServiceHelper.save(new DynamicObject[]{open});
        assertFalse(FinSubscribeValuationHelper.isExistOngoingRedeemBill(id));
    }
}
