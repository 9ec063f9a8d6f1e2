// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm.exceptions;

/** An unrecoverable error of the database. */
public class RealmError extends Error {
    public RealmError(String message) {
        super(message);
    }
}
