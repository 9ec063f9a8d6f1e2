// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;

/** Access by class and field names, as a migration has it. */
public class DynamicRealm implements Closeable {
    private final RealmStore store;
    private final RealmSchema schema;

    DynamicRealm(RealmStore store) {
        this.store = store;
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        RealmObjectSchema table = store.table(className);
        return new RealmQuery<>(table, row -> new DynamicRealmObject(table, row));
    }

    /** Deletes every object of the class. */
    public void delete(String className) {
        store.checkInTransaction();
        RealmObjectSchema table = store.table(className);
        for (RealmObject row : new ArrayList<>(table.rows)) {
            table.removeRow(row);
        }
    }

    /**
     * Does nothing in this stub; Realm's close releases the instance, and using it afterwards
     * throws.
     */
    @Override
    public void close() {
    }
}
