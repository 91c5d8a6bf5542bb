/*
 * Stand-in for the business platform (kd.bos): queries over the in-memory store that return flat
 * rows keyed by the selected names, with a reference given as its id.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters) {
        return query(entity, fields, filters, null, 0);
    }

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy) {
        return query(entity, fields, filters, orderBy, 0);
    }

    public static DynamicObjectCollection query(String entity, String fields, QFilter[] filters, String orderBy, int limit) {
        DynamicObjectType type = new DynamicObjectType(entity);
        DynamicObjectCollection rows = new DynamicObjectCollection(type);
        for (DynamicObject bill : BusinessDataServiceHelper.load(entity, filters, orderBy, limit)) {
            DynamicObject row = rows.addNew();
            for (String field : fields.split(",")) {
                Object value = bill.get(field.trim());
                row.set(field.trim(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
        }
        return rows;
    }

    public static DynamicObject queryOne(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entity, fields, filters, null, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return BusinessDataServiceHelper.load(entity, filters, null, 1).length > 0;
    }

    /**
     * This stub ignores algoKey and reads every matching row into an in-memory list at once,
     * whereas the platform's DataSet is a closeable result that is read row by row.
     */
    public static DataSet queryDataSet(String algoKey, String entity, String fields, QFilter[] filters, String orderBy) {
        List<Row> rows = new ArrayList<>();
        query(entity, fields, filters, orderBy).forEach(row -> rows.add(new Row(row)));
        return new DataSet(rows);
    }
}
