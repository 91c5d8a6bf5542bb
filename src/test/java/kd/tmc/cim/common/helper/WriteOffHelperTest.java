/*
 * Exercises WriteOffHelper against bills made through the Bills test helpers and a SimpleFormView
 * that keeps every form and tip it is asked to show. The first test checks that showWriteOffForm
 * opens nothing for an id with no bill. For two redeem bills it should open one manual write-off
 * form whose custom parameters merge both bills' accounts and currencies and carry the direction
 * and a widened date range. The second test links bills to write-off batches, each with a bill
 * type and status. It then checks that trackWriteOff lists only the payments of the matching
 * batch, that a bill without one gets a tip, and that isWriteOff agrees.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.SimpleFormView;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.common.bean.WriteOffFormBean;

class WriteOffHelperTest {

    @Test
    void showWriteOffForm() {
        DynamicObject org1 = save("bos_org"), org2 = save("bos_org"), c1 = save("bd_currency"), c2 = save("bd_currency");
        DynamicObject a1 = save("bd_accountbanks"), a2 = save("bd_accountbanks");
        Long b1 = (Long) save("cim_redeem", "payacct", a1, "currency", c1, "org", org1, "bizdate", day("2024-03-10")).getPkValue();
        Long b2 = (Long) save("cim_redeem", "payacct", a2, "currency", c2, "org", org2, "bizdate", day("2024-03-05")).getPkValue();
        SimpleFormView view = new SimpleFormView();
        WriteOffFormBean bean = new WriteOffFormBean("cim_redeem", "payacct", "currency", "org", "bizdate");
        // -1L is expected to match no saved bill, so nothing is shown and the next call's form
        // sits at index 0.
        WriteOffHelper.showWriteOffForm(view, List.of(-1L), "pay", bean);
        assertTrue(view.getShownForms().isEmpty());
        WriteOffHelper.showWriteOffForm(view, List.of(b1, b2), "pay", bean);
        assertEquals("cas_manualwriteoff", view.getShownForms().get(0).getFormId());
        Map<String, Object> p = view.getShownForms().get(0).getCustomParams();
        // org2 belongs to b2, which is both the second id passed and the bill with the earlier
        // bizdate.
        assertEquals(org2.getPkValue(), p.get("filter_org"));
        // Compared as sets, so the order of the merged ids is not checked.
        assertEquals(Set.of(a1.getPkValue(), a2.getPkValue()), new HashSet<>((List<?>) p.get("filter_accountbank")));
        assertEquals(Set.of(c1.getPkValue(), c2.getPkValue()), new HashSet<>((List<?>) p.get("filter_currency")));
        // The direction argument "pay" comes back unchanged under this key, spelled as it stands.
        assertEquals("pay", p.get("fitler_direction"));
        assertEquals(day("2024-03-02"), p.get("bizstartdate")); // 5 Mar - 3 days
        assertEquals(day("2024-03-13"), p.get("bizenddate")); // 10 Mar + 3 days
    }

    @Test
    void trackWriteOffAndIsWriteOff() {
        Long billId = (Long) save("cim_redeem").getPkValue(), openId = (Long) save("cim_redeem").getPkValue();
        String batch = "WB" + billId;
        // The one link expected to match: the same bill, bill type cim_redeem and status "C".
        link(billId, "cim_redeem", "C", batch);
        // Same bill and status but another bill type, so payR must be left out.
        link(billId, "cim_revenue", "C", "WR" + billId);
        // Right bill type but status "A" and a different bill, so payA must be left out.
        link(openId, "cim_redeem", "A", "WA" + billId);
        // Two payments share one batch to show that every row of a matching batch is listed.
        DynamicObject pay1 = save("bei_intelpay", "writeoffbatch", batch), pay2 = save("bei_intelpay", "writeoffbatch", batch);
        DynamicObject payR = save("bei_intelpay", "writeoffbatch", "WR" + billId);
        DynamicObject payA = save("bei_intelpay", "writeoffbatch", "WA" + billId);
        SimpleFormView view = new SimpleFormView();
        WriteOffHelper.trackWriteOff(view, "cim_redeem", true, List.of(billId));
        ListShowParameter list = (ListShowParameter) view.getShownForms().get(0);
        assertEquals("bei_intelpay", list.getBillFormId());
        QFilter f = list.getListFilterParameter().getFilter();
        // The filter is checked directly against each saved payment row.
        assertTrue(f.test(pay1) && f.test(pay2));
        assertFalse(f.test(payR) || f.test(payA));
        // openId has only a status "A" link, so no second form is added and a tip is shown
        // instead.
        WriteOffHelper.trackWriteOff(view, "cim_redeem", true, List.of(openId));
        assertEquals(1, view.getShownForms().size());
        assertEquals(List.of("无流水核销记录。"), view.getTips());

        assertTrue(WriteOffHelper.isWriteOff("cim_redeem", billId, batch));
        assertFalse(WriteOffHelper.isWriteOff("cim_redeem", billId, "WR" + billId));
        assertFalse(WriteOffHelper.isWriteOff("cim_redeem", openId, "WA" + billId));
    }

    /**
     * Saves a batch link whose single entry row holds the bill id as text, under the property
     * names as they stand.
     */
    private static void link(Long billId, String billType, String status, String batch) {
        DynamicObject link = of("bei_transbill_wflk", "billtype", billType, "wirteoffstatus", status, "batchid", batch);
        link.getDynamicObjectCollection("entryentity").addNew().set("billid", String.valueOf(billId));
        SaveServiceHelper.save(new DynamicObject[]{link});
    }
}
