/* Stand-in for the business platform (kd.bos): a form's data model holding its data entity. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

public abstract class AbstractFormDataModel implements IDataModel {
    private final DynamicObject dataEntity;

    protected AbstractFormDataModel(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }
}
