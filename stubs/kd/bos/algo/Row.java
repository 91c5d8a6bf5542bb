/* Stand-in for the business platform (kd.bos): one row of a DataSet. */
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

public class Row {
    private final DynamicObject data;

    public Row(DynamicObject data) {
        this.data = data;
    }

    public Object get(String field) {
        return data.get(field);
    }

    public BigDecimal getBigDecimal(String field) {
        return data.getBigDecimal(field);
    }

    public Long getLong(String field) {
        return data.getLong(field);
    }

    public Date getDate(String field) {
        return data.getDate(field);
    }
}
