/*
 * Checks the lookups of DeadLineEnum and FinServiceStatusEnum. Codes resolve to names and
 * constants, and unknown or null codes give null. It also checks the subscribe-done test and the
 * ordered list of four statuses that allow deposit revenue, comparing that list against every
 * constant's isCanRevenueForDeposit answer.
 */
package kd.tmc.cim.common.enums;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class CimEnumTest {

    @Test
    void lookupsAndRevenueStatuses() {
        assertEquals("一年", DeadLineEnum.getName("12"));
        assertSame(DeadLineEnum.FIVE_YEAR, DeadLineEnum.getEnumByValue("60"));
        // A leading zero makes the code unknown, because lookups match the exact string rather
        // than its numeric value.
        assertNull(DeadLineEnum.getName("012"));
        assertNull(DeadLineEnum.getEnumByValue(null));
        assertEquals("已部分赎回", FinServiceStatusEnum.getName("subscribe_part"));
        assertSame(FinServiceStatusEnum.hand_end, FinServiceStatusEnum.getEnumByValue("hand_end"));
        assertNull(FinServiceStatusEnum.getName("x"));
        assertNull(FinServiceStatusEnum.getEnumByValue(null));
        assertTrue(FinServiceStatusEnum.isSubscribeDone("subscribe_done"));
        assertFalse(FinServiceStatusEnum.isSubscribeDone("subscribe_ing"));
        List<String> four = List.of("subscribe_done", "subscribe_part", "pledge_ing", "subscribe_norevenue");
        assertEquals(four, FinServiceStatusEnum.getCanRevenueStatDeposit());
        for (FinServiceStatusEnum s : FinServiceStatusEnum.values()) {
            // The loop covers every constant, so adding a status without updating the four-item
            // list makes this assertion fail.
            assertEquals(four.contains(s.getValue()), FinServiceStatusEnum.isCanRevenueForDeposit(s.getValue()), s.getValue());
        }
        // A null status is not eligible; the check does not throw.
        assertFalse(FinServiceStatusEnum.isCanRevenueForDeposit(null));
    }
}
