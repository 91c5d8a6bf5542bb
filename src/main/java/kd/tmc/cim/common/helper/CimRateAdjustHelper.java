/*
 * Rebuilds a subscription's rate-adjustment entry from the audited rate-adjustment bills that
 * point at it, changing only the in-memory bill. FinSubscribeCalcIntHelper.getRateList later reads
 * these rows as rate changes that follow the planned rate.
 */
package kd.tmc.cim.common.helper;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.cim.common.constant.CimEntityConst;
import kd.tmc.fbp.common.enums.BillStatusEnum;

/**
 * 理财利率调整帮助类
 */
public class CimRateAdjustHelper {

    /**
     * 按已审核的利率调整单重建理财单的利率调整分录（只改内存中的单据，由调用方保存）
     */
    public static void updateRateAdjustList(DynamicObject finBill, Map<String, String> operationVariable) {
        DynamicObjectCollection rateAdjustEntry = finBill.getDynamicObjectCollection("rateadjustentry");
        // Clearing first means the entry reflects only the current query. Rows from bills that are
        // no longer audited disappear, and a second call does not double the rows.
        rateAdjustEntry.clear();
        QFilter qFilter = new QFilter("finbillno", "=", finBill.getPkValue());
        qFilter.and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        // Results are sorted by effectdate, so the rows, and the rates built from them later, come
        // out in chronological order.
        DynamicObjectCollection rateAdjustBills = QueryServiceHelper.query(CimEntityConst.CIM_RATEADJUST, "id,effectdate,rate",
                qFilter.toArray(), "effectdate");
        for (DynamicObject rateAdjustBill : rateAdjustBills) {
            DynamicObject row = rateAdjustEntry.addNew();
            row.set("ra_effectdate", rateAdjustBill.getDate("effectdate"));
            row.set("ra_rate", rateAdjustBill.getBigDecimal("rate"));
        }
    }
}
