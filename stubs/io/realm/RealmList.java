// Stands in for Realm (io.realm), whose native library can't load here: a small in-memory store.
package io.realm;

import java.util.ArrayList;

/** A to-many link field of a RealmObject. */
public class RealmList<E> extends ArrayList<E> {
    /**
     * Only an ArrayList here; Realm's RealmList is its own list type and, once managed, writes
     * through to the store.
     */
    public RealmList() {
        super();
    }
}
