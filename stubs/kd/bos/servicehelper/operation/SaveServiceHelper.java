/* Stand-in for the business platform (kd.bos): saves bills into the in-memory store. */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {

    public static void save(DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            BusinessDataServiceHelper.save(bill.getDataEntityType().getName(), bill);
        }
    }

    public static void save(DynamicObjectType type, DynamicObject[] bills) {
        for (DynamicObject bill : bills) {
            BusinessDataServiceHelper.save(type.getName(), bill);
        }
    }

    public static void update(DynamicObject[] bills) {
        save(bills);
    }
}
