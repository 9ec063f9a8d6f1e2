// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class of the stored classes. An object is managed once a Realm has created or copied it:
 * the store keeps that very instance, so its field writes are the stored values.
 */
public abstract class RealmObject {
    /** The class of the store that holds this object; null while unmanaged or after deletion. */
    transient RealmObjectSchema realmTable;
    /** Values of fields that exist in the schema but not in the Java class (added by a migration). */
    transient Map<String, Object> realmExtraFields;

    Map<String, Object> extraFields() {
        if (realmExtraFields == null) {
            realmExtraFields = new HashMap<>();
        }
        return realmExtraFields;
    }

    /** Removes this object from its store; needs a write transaction. */
    public final void deleteFromRealm() {
        if (realmTable == null) {
            throw new IllegalStateException("Object is not managed by a Realm, or was deleted");
        }
        realmTable.store.checkInTransaction();
        realmTable.removeRow(this);
    }
}
