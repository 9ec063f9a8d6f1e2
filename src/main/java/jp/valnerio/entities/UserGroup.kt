/*
 * Realm model of a user group with its contents; convert passes groupId after extraInfo, unlike
 * the declaration order, and turns a null contents list into an empty one.
 */
package jp.valnerio.entities

import io.realm.RealmList
import io.realm.RealmObject
import jp.valnerio.entities.local.LocalUserGroup

/**
 * A user group within one group: the same id may appear once per groupId, so there is no
 * primary key.
 */
open class UserGroup : RealmObject() {
    var id: Long = 0
    var groupId: Long = 0
    var name: String = ""
    var extraInfo: String = ""
    var contents: RealmList<Contents>? = RealmList()

    fun convert() = LocalUserGroup(id, name, extraInfo, groupId, contents?.map { it.convert() } ?: listOf())
}
