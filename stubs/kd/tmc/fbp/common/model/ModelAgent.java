/* Stand-in for the treasury base library (kd.tmc.fbp): reads field values of a wrapped bill. */
package kd.tmc.fbp.common.model;

import kd.bos.dataentity.entity.DynamicObject;

public class ModelAgent {

    private final DynamicObject data;

    public ModelAgent(DynamicObject data) {
        this.data = data;
    }

    public Object getValue(String name) {
        return data.get(name);
    }
}
