// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/** The objects a query found, in its order. */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmObjectSchema table;
    private final List<RealmObject> rows;
    private final List<E> items;

    RealmResults(RealmObjectSchema table, List<RealmObject> rows, List<E> items) {
        this.table = table;
        this.rows = rows;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every object found; needs a write transaction. Returns false when there were none. */
    public boolean deleteAllFromRealm() {
        table.store.checkInTransaction();
        // Deleted objects stay in this list, whereas Realm's live results drop them.
        for (RealmObject row : rows) table.removeRow(row);
        return !rows.isEmpty();
    }
}
