/* Stand-in for the treasury base library (kd.tmc.fbp): fills entry rows of a form's data entity. */
package kd.tmc.fbp.common.helper;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.AbstractFormDataModel;

public class TmcViewInputHelper {

    /** Adds one row to the entry for each map, with every key of the map set on it. */
    public static void batchFillEntity(String entryKey, AbstractFormDataModel model, List<Map<String, Object>> rows) {
        DynamicObjectCollection entry = model.getDataEntity().getDynamicObjectCollection(entryKey);
        for (Map<String, Object> values : rows) {
            DynamicObject row = entry.addNew();
            values.forEach(row::set);
        }
    }
}
