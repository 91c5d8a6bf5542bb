/* Stand-in for the treasury base library (kd.tmc.fbp): runs a bill operation; only "audit" is supported. */
package kd.tmc.fbp.common.helper;

import java.util.Date;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.common.enums.BillStatusEnum;

public class TmcOperateServiceHelper {

    /** "audit" sets billstatus to audited and auditdate to now, and saves; the option is unused. */
    public static void execOperate(String operationKey, String entity, Object[] ids, OperateOption option) {
        if (!"audit".equals(operationKey)) {
            throw new UnsupportedOperationException("Operation not supported by the stand-in: " + operationKey);
        }
        DynamicObject[] bills = new DynamicObject[ids.length];
        for (int i = 0; i < ids.length; i++) {
            DynamicObject bill = TmcDataServiceHelper.loadSingle(ids[i], entity);
            if (bill == null) {
                throw new IllegalStateException("No " + entity + " bill with id " + ids[i]);
            }
            bill.set("billstatus", BillStatusEnum.AUDIT.getValue());
            bill.set("auditdate", new Date());
            bills[i] = bill;
        }
        SaveServiceHelper.save(bills);
    }
}
