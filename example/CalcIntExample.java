/*
 * The caller's part, as a plug-in of the cash-investment module would play it: a subscription and
 * one audited redemption of it are saved into the platform stand-in's store, then the library
 * computes the subscription's interest over a window and says whether it may push a payment bill.
 */

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.cim.common.enums.FinServiceStatusEnum;
import kd.tmc.cim.common.enums.RedeemWayEnum;
import kd.tmc.cim.common.helper.PushPayBillVerifyHelper;
import kd.tmc.cim.common.service.finsubscribe.FinSubscribeCalcIntService;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.model.interest.IntBillDetailInfo;
import kd.tmc.fbp.common.model.interest.IntBillInfo;

/**
 * Builds its bills in dependency order: the currency first so the subscription can reference it,
 * then the subscription, saved before the redemption so that the redemption's finbillno points at
 * a bill that already has an id.
 */
public class CalcIntExample {

    public static void main(String[] args) {
        // The currency sets an amount precision of 2. The example also rounds each detail amount
        // to two places itself when printing.
        DynamicObject currency = save("bd_currency", "amtprecision", 2);
        // The subscription is audited and subscribe_done, which is the state in which
        // verifyFinsubBill lets it pass. At 3.65% on a 365-day basis, one day on 100000 comes to
        // 100000 × 3.65 / 100 / 365 = 10.
        DynamicObject finBill = save("cim_finsubscribe",
                "redeemway", RedeemWayEnum.amount_redeem.getValue(),
                "amount", new BigDecimal("100000"),
                "planrevenue", new BigDecimal("3.65"),
                "basis", "365",
                "intdate", day("2024-01-01"),
                "expiredate", day("2024-12-31"),
                "currency", currency,
                "billstatus", BillStatusEnum.AUDIT.getValue(),
                "finservicestatus", FinServiceStatusEnum.subscribe_done.getValue());
        // The redemption is audited because the redemption query in FinSubscribeCalcIntHelper
        // counts only audited redemptions.
        save("cim_redeem",
                "finbillno", finBill,
                "billstatus", BillStatusEnum.AUDIT.getValue(),
                "redeemway", RedeemWayEnum.amount_redeem.getValue(),
                "redeemdate", day("2024-02-01"),
                "amount", new BigDecimal("40000"));

        // The cast relies on the saved bill's primary key being a Long. The window covers the
        // redemption date, so the redemption falls inside it.
        IntBillInfo interest = new FinSubscribeCalcIntService()
                .calcFinSubBillInt((Long) finBill.getPkValue(), day("2024-01-01"), day("2024-03-01"));
        System.out.println("interest " + interest.getAmount() + " from " + format(interest.getBeginDate()) + " to " + format(interest.getEndDate()));
        for (IntBillDetailInfo detail : interest.getDetails()) {
            System.out.println("  " + detail.getSeq() + ": " + format(detail.getBeginDate()) + " .. " + format(detail.getEndDate())
                    + ", " + detail.getDays() + " days on " + detail.getPrinciple() + " at " + detail.getRate() + "% / "
                    + detail.getBasisDay() + " = " + detail.getAmount().setScale(2, RoundingMode.HALF_UP));
        }

        // A null result means the push is allowed; otherwise the result is the refusal message.
        String refusal = PushPayBillVerifyHelper.verifyFinsubBill(finBill);
        System.out.println("push payment bill: " + (refusal == null ? "allowed" : refusal));
    }

    /**
     * nameValues alternates field name and value. An odd length throws at nameValues[i + 1], and a
     * name that is not a String throws ClassCastException.
     */
    private static DynamicObject save(String entity, Object... nameValues) {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        for (int i = 0; i < nameValues.length; i += 2) {
            bill.set((String) nameValues[i], nameValues[i + 1]);
        }
        // The save happens after all fields are set, so the returned bill carries its new id.
        SaveServiceHelper.save(new DynamicObject[]{bill});
        return bill;
    }

    /**
     * Gives midnight in the system zone. format converts back in the same zone, so a date
     * round-trips unchanged as long as the zone stays the same.
     */
    private static Date day(String isoDate) {
        return Date.from(LocalDate.parse(isoDate).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static String format(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }
}
