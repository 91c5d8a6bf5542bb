/*
 * Stand-in for the business platform (kd.bos): a query condition on one property, with and / or
 * conditions chained on it and applied left to right. A reference compares by its id, a path into
 * an entry ("entry.field") matches when any row matches, numbers compare by value, dates by time.
 * A property never set compares as the platform's column default: false, 0 or "".
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class QFilter {
    private final String property;
    private final String op;
    private final Object value;
    private final List<QFilter> chained = new ArrayList<>();
    private final List<Boolean> chainedByAnd = new ArrayList<>();

    public QFilter(String property, String op, Object value) {
        this.property = property;
        this.op = op;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        chained.add(filter);
        chainedByAnd.add(true);
        return this;
    }

    public QFilter and(String property, String op, Object value) {
        return and(new QFilter(property, op, value));
    }

    public QFilter or(QFilter filter) {
        chained.add(filter);
        chainedByAnd.add(false);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Whether a stored bill satisfies this condition and the ones chained on it. */
    public boolean test(DynamicObject bill) {
        boolean result = testOwn(bill);
        for (int i = 0; i < chained.size(); i++) {
            result = chainedByAnd.get(i) ? result && chained.get(i).test(bill) : result || chained.get(i).test(bill);
        }
        return result;
    }

    private boolean testOwn(DynamicObject bill) {
        List<Object> stored = new ArrayList<>();
        resolve(bill, property, stored);
        List<?> values = value instanceof Collection ? new ArrayList<>((Collection<?>) value)
                : value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value);
        for (Object one : stored) {
            boolean matched;
            switch (op.trim().toLowerCase()) {
                case "=":
                    matched = same(one, value);
                    break;
                case "!=":
                    matched = !same(one, value);
                    break;
                case "<":
                    matched = compare(one, value) < 0;
                    break;
                case "in":
                    matched = values.stream().anyMatch(v -> same(one, v));
                    break;
                case "not in":
                    matched = values.stream().noneMatch(v -> same(one, v));
                    break;
                default:
                    throw new IllegalArgumentException("unsupported operator " + op);
            }
            if (matched) {
                return true;
            }
        }
        return false;
    }

    /** Collects the values a path reaches: one, or one per row where it goes into an entry. */
    private static void resolve(Object current, String path, List<Object> out) {
        if (current instanceof DynamicObjectCollection) {
            for (DynamicObject row : (DynamicObjectCollection) current) {
                resolve(row, path, out);
            }
            return;
        }
        if (path == null) {
            out.add(current instanceof DynamicObject ? ((DynamicObject) current).getPkValue() : current);
            return;
        }
        if (current == null) {
            out.add(null);
            return;
        }
        int dot = path.indexOf('.');
        Object next = ((DynamicObject) current).get(dot < 0 ? path : path.substring(0, dot));
        resolve(next, dot < 0 ? null : path.substring(dot + 1), out);
    }

    private static boolean same(Object stored, Object expected) {
        return compare(stored, expected) == 0;
    }

    private static int compare(Object stored, Object expected) {
        if (expected instanceof Boolean) {
            return Boolean.compare(Boolean.TRUE.equals(stored), (Boolean) expected);
        }
        if (expected instanceof Number) {
            return new BigDecimal(stored == null ? "0" : stored.toString()).compareTo(new BigDecimal(expected.toString()));
        }
        if (expected instanceof Date) {
            // a date never set comes after every date, so it is neither equal to nor before one
            return stored == null ? 1 : Long.compare(((Date) stored).getTime(), ((Date) expected).getTime());
        }
        return (stored == null ? "" : stored.toString()).compareTo(expected.toString());
    }
}
