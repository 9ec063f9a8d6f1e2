// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
