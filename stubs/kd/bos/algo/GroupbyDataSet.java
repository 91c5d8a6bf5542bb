/* Stand-in for the business platform (kd.bos): groups the rows of a DataSet by fields and takes the max of others. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class GroupbyDataSet {
    private final List<Row> rows;
    private final String[] groupFields;
    private final List<String> maxFields = new ArrayList<>();

    GroupbyDataSet(List<Row> rows, String[] groupFields) {
        this.rows = rows;
        this.groupFields = groupFields;
    }

    public GroupbyDataSet max(String field) {
        maxFields.add(field);
        return this;
    }

    /** One row per group: the group fields and, under its own name, the max of each max field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataSet finish() {
        Map<List<Object>, DynamicObject> groups = new LinkedHashMap<>();
        Comparator<Object> order = Comparator.nullsFirst((a, b) -> ((Comparable) a).compareTo(b));
        for (Row row : rows) {
            List<Object> key = Arrays.stream(groupFields).map(row::get).collect(Collectors.toList());
            DynamicObject group = groups.computeIfAbsent(key, k -> {
                DynamicObject first = new DynamicObject(new DynamicObjectType("group"));
                Arrays.stream(groupFields).forEach(f -> first.set(f, row.get(f)));
                return first;
            });
            for (String field : maxFields) {
                if (!group.getValues().containsKey(field) || order.compare(row.get(field), group.get(field)) > 0) {
                    group.set(field, row.get(field));
                }
            }
        }
        List<Row> result = new ArrayList<>();
        groups.values().forEach(group -> result.add(new Row(group)));
        return new DataSet(result);
    }
}
