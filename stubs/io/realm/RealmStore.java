// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one named Realm, kept in memory for the life of the process: its schema version and
 * classes. One write transaction at a time; a cancelled one restores what it found.
 */
final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    long version;
    LinkedHashMap<String, RealmObjectSchema> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Snapshot snapshot;

    private RealmStore(long version) {
        this.version = version;
    }

    /** Opens (creating or migrating) the store a configuration names. */
    static RealmStore open(RealmConfiguration config) {
        synchronized (STORES) {
            RealmStore store = STORES.get(config.getRealmFileName());
            // Only the version is compared, so a changed class at the same version opens without
            // complaint, whereas Realm throws RealmMigrationNeededException.
            if (store != null && store.version != config.getSchemaVersion()) {
                if (config.shouldDeleteRealmIfMigrationNeeded()) {
                    store = null;
                } else if (store.version > config.getSchemaVersion()) {
                    throw new IllegalArgumentException("Provided schema version " + config.getSchemaVersion()
                            + " is less than last set version " + store.version + ".");
                } else if (config.getMigration() == null) {
                    // Realm throws RealmMigrationNeededException here rather than
                    // IllegalStateException.
                    throw new IllegalStateException("Migration is required from version " + store.version
                            + " to " + config.getSchemaVersion() + ", but no migration is set");
                } else {
                    store.migrate(config);
                }
            }
            if (store == null) {
                store = new RealmStore(config.getSchemaVersion());
                STORES.put(config.getRealmFileName(), store);
            }
            store.addClasses(config.getClasses());
            return store;
        }
    }

    private void migrate(RealmConfiguration config) {
        beginTransaction();
        try {
            config.getMigration().migrate(new DynamicRealm(this), version, config.getSchemaVersion());
            addClasses(config.getClasses());
            version = config.getSchemaVersion();
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    private synchronized void addClasses(Iterable<Class<? extends RealmObject>> classes) {
        for (Class<? extends RealmObject> clazz : classes) {
            String name = RealmObjectSchema.nameOf(clazz);
            RealmObjectSchema table = tables.get(name);
            if (table == null) {
                table = new RealmObjectSchema(this, name);
                tables.put(name, table);
            }
            if (table.javaClass == null) {
                table.bind(clazz);
            }
        }
    }

    synchronized RealmObjectSchema table(Class<?> clazz) {
        for (RealmObjectSchema table : tables.values()) {
            if (table.javaClass == clazz) return table;
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
    }

    synchronized RealmObjectSchema table(String className) {
        RealmObjectSchema table = tables.get(className);
        if (table == null) {
            throw new IllegalArgumentException("Class '" + className + "' does not exist");
        }
        return table;
    }

    // ---- transactions ----

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new Snapshot();
        }
    }

    void commitTransaction() {
        checkInTransaction();
        synchronized (this) {
            snapshot = null;
        }
        writeLock.unlock();
    }

    void cancelTransaction() {
        checkInTransaction();
        synchronized (this) {
            snapshot.restore();
            snapshot = null;
        }
        writeLock.unlock();
    }

    /** Everything a write transaction may change, as it was when the transaction began. */
    private final class Snapshot {
        private final LinkedHashMap<String, RealmObjectSchema> savedTables = new LinkedHashMap<>(tables);
        private final Map<RealmObjectSchema, Object[]> savedSchemas = new HashMap<>();
        private final Map<RealmObject, Object[]> savedRows = new HashMap<>();

        Snapshot() {
            for (RealmObjectSchema t : tables.values()) {
                savedSchemas.put(t, new Object[]{t.className, new LinkedHashMap<>(t.fieldTypes),
                        new HashSet<>(t.required), t.primaryKey, new ArrayList<>(t.rows)});
                for (RealmObject row : t.rows) {
                    Object[] values = new Object[t.javaFields.size() + 1];
                    int i = 0;
                    for (Field f : t.javaFields.values()) values[i++] = copyOf(read(f, row));
                    values[i] = row.realmExtraFields == null ? null : new HashMap<>(row.realmExtraFields);
                    savedRows.put(row, values);
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            tables = savedTables;
            for (Map.Entry<RealmObjectSchema, Object[]> e : savedSchemas.entrySet()) {
                RealmObjectSchema t = e.getKey();
                Object[] s = e.getValue();
                t.className = (String) s[0];
                t.fieldTypes = (LinkedHashMap<String, Class<?>>) s[1];
                t.required = (HashSet<String>) s[2];
                t.primaryKey = (String) s[3];
                t.rows = (List<RealmObject>) s[4];
                for (RealmObject row : t.rows) {
                    Object[] values = savedRows.get(row);
                    int i = 0;
                    for (Field f : t.javaFields.values()) write(f, row, values[i++]);
                    row.realmExtraFields = (Map<String, Object>) values[i];
                    row.realmTable = t;
                }
            }
        }

        private Object copyOf(Object value) {
            if (value instanceof RealmList) {
                RealmList<Object> copy = new RealmList<>();
                copy.addAll((RealmList<?>) value);
                return copy;
            }
            return value;
        }

        private Object read(Field f, Object row) {
            try {
                return f.get(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private void write(Field f, Object row, Object value) {
            try {
                f.set(row, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
