// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/** The classes of a store, by name. */
public class RealmSchema {
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    /** Returns null when the store has no class of that name. */
    public RealmObjectSchema get(String className) {
        synchronized (store) {
            return store.tables.get(className);
        }
    }

    /** Adds an empty class; a class that is already there is returned as it is. */
    public RealmObjectSchema create(String className) {
        store.checkInTransaction();
        synchronized (store) {
            RealmObjectSchema table = store.tables.get(className);
            if (table == null) {
                table = new RealmObjectSchema(store, className);
                store.tables.put(className, table);
            }
            return table;
        }
    }

    /** Renames a class; with the old name gone and the new one present, nothing is left to do. */
    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        store.checkInTransaction();
        synchronized (store) {
            RealmObjectSchema table = store.tables.get(oldClassName);
            if (table == null) {
                RealmObjectSchema renamed = store.tables.get(newClassName);
                if (renamed != null) return renamed;
                throw new IllegalArgumentException(oldClassName + " cannot be renamed because it doesn't exist in this Realm");
            }
            if (store.tables.containsKey(newClassName)) {
                throw new IllegalArgumentException(newClassName + " already exists");
            }
            LinkedHashMap<String, RealmObjectSchema> renamed = new LinkedHashMap<>();
            for (Map.Entry<String, RealmObjectSchema> e : store.tables.entrySet()) {
                renamed.put(e.getKey().equals(oldClassName) ? newClassName : e.getKey(), e.getValue());
            }
            table.className = newClassName;
            store.tables = renamed;
            return table;
        }
    }
}
