/*
 * Tests how DepositReleaseHelper turns cim_release bills and hand-entered figures on cim_deposit
 * bills into release plans, each printed as "amount@date" plus the payInt flag. Expected plans
 * keep offline releases only with status "C", and online ones in status "A" or "C" unless the bank
 * status is "TF". An isinit deposit yields one plan from handredeemamt and handlastredeemdate, or
 * none without an amount. The audited list, taken by id, keeps only status "C" releases that did
 * not fail.
 */
package kd.tmc.cim.common.service.deposit;

import static kd.tmc.cim.common.Bills.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tmc.fbp.common.model.interest.PlanCallResult;

class DepositReleaseHelperTest {

    @Test
    void releasePlansAndAuditedReleases() {
        DynamicObject off = save("cim_deposit", "tradechannel", "OFFLINE");
        DynamicObject on = save("cim_deposit", "tradechannel", "ONLINE");
        DynamicObject init = save("cim_deposit", "isinit", true, "handredeemamt", dec("500"), "handlastredeemdate", day("2024-05-01"));
        DynamicObject init0 = save("cim_deposit", "isinit", true, "handlastredeemdate", day("2024-05-01"));
        // Arguments are status, channel, bank status, amount and isrevenue; only the offline "C"
        // release reaches this deposit's plans.
        release(off, "C", "OFFLINE", null, "100", true);
        release(off, "A", "OFFLINE", "TS", "200", false);
        // Online and unaudited: expected in the plans but not in the audited list.
        release(on, "A", "ONLINE", "TS", "300", false);
        // Bank status "TF" keeps this release out of both results.
        release(on, "C", "ONLINE", "TF", "400", false);
        release(on, "C", "ONLINE", "TS", "500", true);
        Map<Long, List<PlanCallResult>> plans = DepositReleaseHelper.getAllReleasePlanMap(List.of(off, on, init, init0));
        assertEquals("[100@2024-03-01true]", text(plans.get(id(off))));
        assertEquals("[300@2024-03-01false, 500@2024-03-01true]", text(plans.get(id(on))));
        assertEquals("[500@2024-05-01false]", text(plans.get(id(init))));
        // With no handredeemamt, the isinit deposit still maps to an empty list.
        assertEquals("[]", text(plans.get(id(init0))));
        assertEquals("[100@2024-03-01true]", text(DepositReleaseHelper.getAllReleasePlanList(off)));

        // Takes ids; init has no cim_release bills, so its audited list is empty.
        Map<Long, List<PlanCallResult>> audited = DepositReleaseHelper.getAllReleaseList(List.of(id(off), id(on), id(init)));
        assertEquals("[100@2024-03-01true]", text(audited.get(id(off))));
        assertEquals("[500@2024-03-01true]", text(audited.get(id(on))));
        assertEquals("[]", text(audited.get(id(init))));
    }

    private static Long id(DynamicObject bill) {
        return (Long) bill.getPkValue();
    }

    private static void release(DynamicObject deposit, String status, String channel, String bank, String amount, boolean payInt) {
        // Every release shares the 1 Mar 2024 redeem date, and isrevenue is what the expected text
        // shows as the payInt flag.
        save("cim_release", "finbillno", deposit, "billstatus", status, "tradechannel", channel, "bebankstatus", bank,
                "amount", dec(amount), "redeemdate", day("2024-03-01"), "isrevenue", payInt);
    }

    private static String text(List<PlanCallResult> plans) {
        // toPlainString keeps "500" free of exponent form, and the flag follows the date with no
        // separator, e.g. "100@2024-03-01true".
        return plans.stream().map(p -> p.getPrinciple().toPlainString() + "@"
                + kd.tmc.fbp.common.util.DateUtils.formatString(p.getBizDate(), "yyyy-MM-dd") + p.isPayInt())
                .collect(Collectors.toList()).toString();
    }
}
