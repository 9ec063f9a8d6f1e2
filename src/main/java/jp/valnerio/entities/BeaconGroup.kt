/*
 * Realm model of a group with its user groups and contents; convert copies it and turns each
 * nested list into converted items, or into an empty list when that list is null.
 */
package jp.valnerio.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import jp.valnerio.entities.local.LocalBeaconGroup

open class BeaconGroup : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var name: String = ""
    var type: String = ""
    var extraInfo: String = ""
    var userGroups: RealmList<UserGroup>? = RealmList()
    var contents: RealmList<Contents>? = RealmList()

    fun convert() = LocalBeaconGroup(
        id, name, type, extraInfo,
        contents?.map { it.convert() } ?: listOf(),
        userGroups?.map { it.convert() } ?: listOf()
    )
}
