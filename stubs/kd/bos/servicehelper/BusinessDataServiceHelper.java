/*
 * Stand-in for the business platform (kd.bos): the in-memory data store. Bills are kept per entity
 * by their Long id; loads hand out copies, so a change counts only once it is saved.
 */
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, Map<Long, DynamicObject>> STORE = new ConcurrentHashMap<>();
    private static long lastId;

    /**
     * The bills of an entity that pass every filter, sorted by orderBy ("f1 desc, f2"; null or ""
     * keeps store order), at most limit of them when limit is above zero.
     */
    public static synchronized DynamicObject[] load(String entity, QFilter[] filters, String orderBy, int limit) {
        List<DynamicObject> bills = STORE.getOrDefault(entity, Map.of()).values().stream()
                .filter(bill -> filters == null || Arrays.stream(filters).allMatch(f -> f == null || f.test(bill)))
                .sorted(comparator(orderBy))
                .collect(Collectors.toList());
        return bills.stream().limit(limit > 0 ? limit : Long.MAX_VALUE).map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }

    public static synchronized DynamicObject loadSingle(Object pk, String entity) {
        DynamicObject bill = pk == null ? null : STORE.getOrDefault(entity, Map.of()).get(((Number) pk).longValue());
        return bill == null ? null : bill.copy();
    }

    /**
     * Writes a copy of the bill into the entity's store. A bill without id gets the next one, set on
     * the given object too; the given properties overwrite the stored ones and the rest stay.
     */
    public static synchronized void save(String entity, DynamicObject bill) {
        long id = bill.getLong("id");
        if (id == 0L) {
            id = ++lastId;
        } else {
            lastId = Math.max(lastId, id);
        }
        bill.set("id", id);
        DynamicObject copy = bill.copy();
        Map<Long, DynamicObject> bills = STORE.computeIfAbsent(entity, k -> new LinkedHashMap<>());
        DynamicObject stored = bills.get(id);
        if (stored == null) {
            bills.put(id, copy);
        } else {
            stored.getValues().putAll(copy.getValues());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<DynamicObject> comparator(String orderBy) {
        Comparator<DynamicObject> result = (a, b) -> 0;
        if (orderBy == null || orderBy.isBlank()) {
            return result;
        }
        for (String part : orderBy.split(",")) {
            String[] words = part.trim().split("\\s+");
            Comparator<DynamicObject> one = Comparator.comparing(bill -> (Comparable) bill.get(words[0]),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            result = result.thenComparing(words.length > 1 && "desc".equalsIgnoreCase(words[1]) ? one.reversed() : one);
        }
        return result;
    }
}
