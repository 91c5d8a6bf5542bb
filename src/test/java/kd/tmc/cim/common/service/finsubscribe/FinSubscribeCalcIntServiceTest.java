package kd.tmc.cim.common.service.finsubscribe;

import static kd.tmc.cim.common.Bills.day;
import static kd.tmc.cim.common.Bills.dec;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.common.Bills;
import kd.tmc.fbp.common.exception.TmcBizException;
import kd.tmc.fbp.common.model.interest.IntBillInfo;
import org.junit.jupiter.api.Test;

class FinSubscribeCalcIntServiceTest {

    private static final String FS = "cim_finsubscribe";

    private final FinSubscribeCalcIntService service = new FinSubscribeCalcIntService();

    @Test
    void interestOverTheWindowWithRedemptions() {
        // 100000 at 3.65 on a 365 basis: 10.00 a day; 6.00 a day on 60000
        DynamicObject a = Bills.save(FS, "redeemway", "amount_redeem", "amount", dec("100000"), "planrevenue", dec("3.65"),
                "basis", "365", "intdate", day("2024-01-01"), "endinstdate", day("2024-01-10"), "expiredate", day("2024-03-01"));
        Bills.save("cim_redeem", "finbillno", a, "billstatus", "C", "redeemdate", day("2024-02-01"), "amount", dec("40000"));
        // a failed online redemption and an unaudited one do not lower the principal
        Bills.save("cim_redeem", "finbillno", a, "billstatus", "C", "tradechannel", "ONLINE", "bebankstatus", "TF",
                "redeemdate", day("2024-01-15"), "amount", dec("10000"));
        Bills.save("cim_redeem", "finbillno", a, "billstatus", "A", "redeemdate", day("2024-01-15"), "amount", dec("10000"));
        // 36500 at 10: 10.00 a day, cleared on 11 Jan
        DynamicObject b = Bills.save(FS, "redeemway", "amount_redeem", "amount", dec("36500"), "planrevenue", dec("10"),
                "basis", "365", "intdate", day("2024-01-01"), "expiredate", day("2024-12-31"), "cleardate", day("2024-01-11"));
        Long ia = (Long) a.getPkValue();
        Long ib = (Long) b.getPkValue();

        IntBillInfo r = service.calcFinSubBillInt(ia, day("2024-01-01"), day("2024-12-31"));
        // clipped at expiredate 1 Mar (headnotail: to 29 Feb): 31 Jan days x 10 + 29 Feb days x 6 = 310 + 174
        assertEquals(dec("484.00"), r.getAmount());
        assertEquals(day("2024-02-29"), r.getEndDate());
        assertEquals(2, r.getDetails().size());
        assertEquals(dec("484.00"), service.calcFinSubBillPreInt(ia, day("2024-01-01"), day("2024-12-31")).getAmount());

        // to 10 Feb, with the 1 Feb redemption: 31 x 10 + 1..9 Feb 9 x 6 = 310 + 54
        assertEquals(dec("364.00"), service.calcFinSubBillIntForReport(ia, day("2024-01-01"), day("2024-02-10")).getAmount());

        Map<Long, IntBillInfo> batch = service.batchCalcFinSubBillInt(List.of(ia, ib), day("2024-01-01"), day("2024-01-31"));
        assertEquals(dec("300.00"), batch.get(ia).getAmount());
        assertEquals(dec("100.00"), batch.get(ib).getAmount()); // clipped at cleardate: 1..10 Jan = 10 x 10

        // from the day after endinstdate: 11..30 Jan = 20 days x 36500 x 3.65 / 36500 = 20 x 3.65
        IntBillInfo repay = service.calcFinSubBillInt(ia, day("2024-01-31"), dec("36500"));
        assertEquals(dec("73.00"), repay.getAmount());
        assertEquals(day("2024-01-11"), repay.getBeginDate());

        // the plan rate is effective from intdate 1 Jan only
        assertThrows(TmcBizException.class, () -> service.calcFinSubBillInt(ia, day("2023-12-31"), day("2024-01-31")));
    }

    @Test
    void copiesPreIntIsTheNetValueRise() {
        DynamicObject cur = Bills.save("bd_currency", "amtprecision", 2);
        DynamicObject c = Bills.of(FS, "redeemway", "copies_redeem", "currency", cur, "iopv", dec("1.0000"),
                "valuedate", day("2024-01-01"), "expiredate", day("2024-12-31"), "cleardate", day("2024-03-01"));
        for (String[] v : new String[][]{{"2024-01-31", "1.0200", "10000"}, {"2024-03-31", "1.0500", "300"},
                {"2024-02-29", "1.0350", "333"}}) {
            DynamicObject row = c.getDynamicObjectCollection("valuationentry").addNew();
            row.set("e_valuationdate", day(v[0]));
            row.set("e_iopv", dec(v[1]));
            row.set("e_surpcopies", dec(v[2]));
        }
        SaveServiceHelper.save(new DynamicObject[]{c});
        Long id = (Long) c.getPkValue();

        IntBillInfo r = service.calcFinSubBillPreInt(id, null, day("2024-06-30"));
        // end clipped at cleardate 1 Mar, less a day: the 29 Feb row, (1.0350 - 1.0000) x 333 = 11.655
        assertEquals(dec("11.66"), r.getAmount());
        assertEquals(day("2024-01-01"), r.getBeginDate());
        assertEquals(day("2024-02-29"), r.getEndDate());
        assertTrue(r.getDetails().isEmpty());

        c.set("lastpayinstdate", day("2024-02-10"));
        SaveServiceHelper.save(new DynamicObject[]{c});
        // baseline = the 31 Jan row, latest on or before 10 Feb: (1.0350 - 1.0200) x 333 = 4.995
        assertEquals(dec("5.00"), service.calcFinSubBillPreInt(id, null, day("2024-06-30")).getAmount());
    }
}
