// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/** Conditions on the objects of one class, with optional sort and limit. */
public class RealmQuery<E> {
    private final RealmObjectSchema table;
    private final Function<RealmObject, E> view;
    private final List<Predicate<RealmObject>> conditions = new ArrayList<>();
    private Comparator<RealmObject> order;
    private long limit = -1;

    RealmQuery(RealmObjectSchema table, Function<RealmObject, E> view) {
        this.table = table;
        this.view = view;
    }

    static boolean valueEquals(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return integral ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        // Only the field's existence is checked, so a value of another type simply never matches,
        // whereas Realm throws IllegalArgumentException on a type mismatch.
        table.typeOf(fieldName);
        conditions.add(row -> test.test(table.get(row, fieldName)));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> valueEquals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> valueEquals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> valueEquals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> valueEquals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return where(fieldName, v -> !valueEquals(v, value));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return where(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return where(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return where(fieldName, v -> v != null && compare(v, value) >= 0);
    }

    /** Nulls come first in ascending order. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        table.typeOf(fieldName);
        Comparator<RealmObject> c = (x, y) -> {
            Object a = table.get(x, fieldName);
            Object b = table.get(y, fieldName);
            if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
            return compare(a, b);
        };
        order = sortOrder == Sort.DESCENDING ? c.reversed() : c;
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    private List<RealmObject> rows() {
        List<RealmObject> found = new ArrayList<>();
        synchronized (table.store) {
            for (RealmObject row : table.rows) {
                boolean match = true;
                for (Predicate<RealmObject> c : conditions) {
                    if (!c.test(row)) {
                        match = false;
                        break;
                    }
                }
                if (match) found.add(row);
            }
        }
        if (order != null) found.sort(order);
        if (limit >= 0 && found.size() > limit) found = new ArrayList<>(found.subList(0, (int) limit));
        return found;
    }

    public RealmResults<E> findAll() {
        List<RealmObject> rows = rows();
        List<E> items = new ArrayList<>(rows.size());
        for (RealmObject row : rows) items.add(view.apply(row));
        // The result is a fixed snapshot, unlike Realm's live results, which update as objects are
        // added, changed or deleted.
        return new RealmResults<>(table, rows, items);
    }

    /** Returns null when nothing matches. */
    public E findFirst() {
        List<RealmObject> rows = rows();
        return rows.isEmpty() ? null : view.apply(rows.get(0));
    }

    public long count() {
        return rows().size();
    }
}
