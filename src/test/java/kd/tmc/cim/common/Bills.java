package kd.tmc.cim.common;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

/**
 * Makes bills and saves them into the platform stand-in's store, as the module's plug-ins would.
 */
public final class Bills {

    private Bills() {
    }

    /** A new bill of the entity with the given name/value pairs set. */
    public static DynamicObject of(String entity, Object... nameValues) {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        for (int i = 0; i < nameValues.length; i += 2) {
            bill.set((String) nameValues[i], nameValues[i + 1]);
        }
        return bill;
    }

    /** As {@link #of}, then saved, so the bill carries its new id. */
    public static DynamicObject save(String entity, Object... nameValues) {
        DynamicObject bill = of(entity, nameValues);
        SaveServiceHelper.save(new DynamicObject[]{bill});
        return bill;
    }

    /** The bill as it now stands in the store. */
    public static DynamicObject reload(DynamicObject bill) {
        return TmcDataServiceHelper.loadSingle(bill.getPkValue(), bill.getDataEntityType().getName());
    }

    /** 00:00 of an ISO date such as "2024-01-31". */
    public static Date day(String isoDate) {
        return Date.from(LocalDate.parse(isoDate).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static BigDecimal dec(String value) {
        return new BigDecimal(value);
    }
}
