// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;

/** A session on a store: queries, write transactions, object creation and deletion. */
public class Realm implements Closeable {

    /** The body of a write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Every call builds a new Realm on the shared store, whereas Realm returns a cached,
        // reference-counted instance for the same thread and configuration.
        return new Realm(RealmStore.open(configuration));
    }

    /** The store lives in memory and holds no free space, so there is nothing to compact. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return configuration != null;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // No thread check is made here, whereas Realm throws IllegalStateException when an
        // instance is used from a thread other than the one that opened it.
        checkOpen();
        return new RealmQuery<>(store.table(clazz), clazz::cast);
    }

    /** Runs the body in a write transaction; an exception cancels it and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        store.beginTransaction();
        try {
            transaction.execute(this);
            store.commitTransaction();
        } catch (RuntimeException | Error e) {
            if (store.isInTransaction()) {
                store.cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        RealmObjectSchema table = writableTable(clazz);
        if (table.primaryKey != null) {
            throw new IllegalArgumentException("'" + table.className + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = newInstance(clazz);
        table.addRow(object);
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        RealmObjectSchema table = writableTable(clazz);
        if (table.primaryKey == null) {
            throw new IllegalStateException("'" + table.className + "' has no primary key defined");
        }
        E object = newInstance(clazz);
        table.set(object, table.primaryKey, primaryKeyValue);
        table.addRow(object);
        return object;
    }

    /** Stores the object itself, which from then on is managed. */
    public <E extends RealmObject> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        RealmObjectSchema table = writableTable(object.getClass());
        if (object.realmTable != table) {
            table.addRow(object);
        }
        return object;
    }

    /** Deletes every object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        RealmObjectSchema table = writableTable(clazz);
        for (RealmObject row : new java.util.ArrayList<>(table.rows)) {
            table.removeRow(row);
        }
    }

    private RealmObjectSchema writableTable(Class<?> clazz) {
        checkOpen();
        store.checkInTransaction();
        return store.table(clazz);
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> c = clazz.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    @Override
    public void close() {
        if (store.isInTransaction()) {
            store.cancelTransaction();
        }
        closed = true;
    }
}
