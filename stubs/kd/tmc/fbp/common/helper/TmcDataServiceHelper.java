/* Stand-in for the treasury base library (kd.tmc.fbp): loads copies of whole bills from the platform store (fields arguments are ignored). */
package kd.tmc.fbp.common.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class TmcDataServiceHelper {

    public static boolean exists(String entity, QFilter[] filters) {
        return QueryServiceHelper.exists(entity, filters);
    }

    public static boolean exists(Object id, String entity) {
        return loadSingle(id, entity) != null;
    }

    /** The bill with that id, or null. */
    public static DynamicObject loadSingle(Object id, String entity) {
        return BusinessDataServiceHelper.loadSingle(id, entity);
    }

    /** The first bill matching the filters, or null. */
    public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
        DynamicObject[] bills = BusinessDataServiceHelper.load(entity, filters, null, 1);
        return bills.length == 0 ? null : bills[0];
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return load(entity, fields, filters, null, 0);
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy) {
        return load(entity, fields, filters, orderBy, 0);
    }

    /** limit <= 0 means all. */
    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy, int limit) {
        return BusinessDataServiceHelper.load(entity, filters, orderBy, limit);
    }

    /** The bills of type.getName() with those ids. */
    public static DynamicObject[] load(Object[] ids, DynamicObjectType type) {
        return BusinessDataServiceHelper.load(type.getName(), new QFilter[]{new QFilter("id", "in", ids)}, null, 0);
    }
}
