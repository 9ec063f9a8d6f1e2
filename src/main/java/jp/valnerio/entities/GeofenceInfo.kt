/*
 * Realm model of a geofence with its enter and exit state and its beacon groups; convert copies
 * the fields and converts each group, giving an empty list when groups is null.
 */
package jp.valnerio.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import jp.valnerio.entities.local.LocalGeofenceInfo

open class GeofenceInfo : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var name: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var altitude: Double = 0.0
    var radius: Double = 0.0
    /**
     * Both notified flags start false, and the first enter and exit times start at 0.
     */
    var notifiedEnter: Boolean = false
    var notifiedExit: Boolean = false
    var firstEnterTime: Long = 0
    var firstExitTime: Long = 0
    var groups: RealmList<BeaconGroup>? = RealmList()

    fun convert() = LocalGeofenceInfo(
        id, name, latitude, longitude, altitude, radius, notifiedEnter, notifiedExit,
        firstEnterTime, firstExitTime, groups?.map { it.convert() } ?: listOf()
    )
}
