/*
 * Realm model holding one date string; it has no primary key, so duplicates are allowed.
 */
package jp.valnerio.entities

import io.realm.RealmObject

open class Holiday : RealmObject() {
    var date: String = ""
}
