// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

/** Brings a store from oldVersion to newVersion; runs inside a write transaction. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
