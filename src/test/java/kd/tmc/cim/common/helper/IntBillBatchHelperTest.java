/*
 * Tests IntBillBatchHelper. It opens one interest revenue bill in view mode and a list filtered to
 * given ids. It turns an IntBillInfo stored as JSON in an entry's intdetail_tag into rows of the
 * bill's intentry. It reads the per-org autoredwriteoff parameter. SimpleFormView records the
 * forms shown and the keys refreshed, so each test inspects what the helper asked the view to do.
 */
package kd.tmc.cim.common.helper;

import static kd.tmc.cim.common.Bills.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.form.SimpleFormView;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.helper.TmcParameterHelper;
import kd.tmc.fbp.common.model.interest.IntBillDetailInfo;
import kd.tmc.fbp.common.model.interest.IntBillInfo;

class IntBillBatchHelperTest {

    @Test
    void showsBillAndList() {
        SimpleFormView view = new SimpleFormView();
        IntBillBatchHelper.showIntRevBillForm(7L, view);
        BillShowParameter bill = (BillShowParameter) view.getShownForms().get(0);
        assertEquals("cim_intbill_revenue", bill.getFormId());
        assertEquals(OperationStatus.VIEW, bill.getStatus());
        assertEquals(7L, bill.getPkId());
        // Two bills are saved so the list filter can be checked both ways: it accepts the id that
        // was passed and rejects the other.
        DynamicObject a = save("cim_intbill_revenue"), b = save("cim_intbill_revenue");
        IntBillBatchHelper.showIntRevBillListForm(List.of((Long) a.getPkValue()), view);
        ListShowParameter list = (ListShowParameter) view.getShownForms().get(1);
        assertEquals("cim_intbill_revenue", list.getBillFormId());
        QFilter f = list.getListFilterParameter().getQFilters().get(0);
        assertTrue(f.test(a));
        assertFalse(f.test(b));
    }

    @Test
    void loadsIntDetailRows() throws Exception {
        IntBillInfo info = new IntBillInfo();
        // The details are out of date order and one has zero principal. The expected rows show the
        // zero row dropped and the rest sorted by begin date.
        info.setDetails(new ArrayList<>(List.of(detail("2024-02-01", "100"), detail("2024-01-01", "0"),
                detail("2024-01-15", "200"))));
        DynamicObject currency = save("bd_currency");
        // The entry is not saved; its intdetail_tag carries the whole IntBillInfo as Jackson JSON,
        // which is the form the helper reads back.
        DynamicObject entry = of("entry", "currency", currency, "intdetail_tag", new ObjectMapper().writeValueAsString(info));
        DynamicObject bill = of("cim_intbill_revenue");
        SimpleFormView view = new SimpleFormView();
        AbstractFormPlugin plugin = new AbstractFormPlugin() { };
        plugin.setView(view);
        IntBillBatchHelper.loanIntDetailInfo(entry, plugin, new AbstractFormDataModel(bill) { });
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("intentry");
        // Three details minus the zero-principal one leaves two rows.
        assertEquals(2, rows.size());
        DynamicObject first = rows.get(0);
        assertEquals(day("2024-01-15"), first.getDate("intstartdate"));
        // Each detail spans begin plus 10 days, for example 01-15 to 01-25, which is the 11 days
        // counted when both ends are included.
        assertEquals(day("2024-01-25"), first.getDate("intenddate"));
        assertEquals(0, dec("200").compareTo(first.getBigDecimal("intfinamount")));
        assertEquals(11, first.getInt("intentrydays"));
        assertEquals(0, dec("3.65").compareTo(first.getBigDecimal("planrevenuerate")));
        assertEquals(365, first.getInt("convertdays"));
        assertEquals(0, dec("2.00").compareTo(first.getBigDecimal("erevenueamount")));
        // intcurrency holds the entry currency's id, not the currency object.
        assertEquals(currency.getPkValue(), first.get("intcurrency"));
        assertEquals(day("2024-02-01"), rows.get(1).getDate("intstartdate"));
        // Only intentry is refreshed on the view, and only once.
        assertEquals(List.of("intentry"), view.getUpdatedKeys());
    }

    private static IntBillDetailInfo detail(String begin, String principle) {
        IntBillDetailInfo d = new IntBillDetailInfo();
        d.setBeginDate(day(begin));
        d.setEndDate(kd.tmc.fbp.common.util.DateUtils.getNextDay(day(begin), 10));
        d.setDays(11);
        d.setPrinciple(dec(principle));
        d.setRate(dec("3.65"));
        d.setBasisDay(365);
        // The amount is simply the principal moved two places left (200 → 2.00), not rate × days /
        // basis. The expected 2.00 shows the helper copies it as given.
        d.setAmount(dec(principle).movePointLeft(2));
        return d;
    }

    @Test
    void autoWriteRedOnlyForTrue() {
        DynamicObject orgObject = save("bos_org");
        long org = (Long) orgObject.getPkValue();
        DynamicObject bill = reload(save("cim_intbill_revenue", "org", orgObject));
        assertFalse(IntBillBatchHelper.isAutoWriteRed(bill));
        // A capitalised "True" is not accepted; only the exact lowercase "true" below turns
        // automatic red write-off on.
        TmcParameterHelper.setAppStringParameter("cim", org, "autoredwriteoff", "True");
        assertFalse(IntBillBatchHelper.isAutoWriteRed(bill));
        TmcParameterHelper.setAppStringParameter("cim", org, "autoredwriteoff", "true");
        assertTrue(IntBillBatchHelper.isAutoWriteRed(bill));
    }
}
