/*
 * Realm model of a beacon to look for, with identity, position, proximity code, attributes and
 * beacon groups.
 */
package jp.valnerio.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import jp.valnerio.entities.local.LocalTargetBeaconInfo

/**
 * A beacon to watch for, from the beacon list or a wildcard inquiry (wildcardDetected).
 */
open class TargetBeaconInfo : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var name: String = ""
    var uuid: String = ""
    var major: Int = 0
    var minor: Int = 0
    var address: String = ""
    var wildCardId: Long = 0
    var priority: Int = 0
    var targetBeacon: Int = 0
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var altitude: Double = 0.0
    var proximity: Int = 0
    var contentPopupNg: Int = 0
    var attributesJson: String = ""
    var lastDetected: Date? = null
    var groups: RealmList<BeaconGroup>? = RealmList()
    var wildcardDetected: Boolean = false

    /**
     * Arguments are positional and differ from declaration order, with latitude before longitude.
     * priority, targetBeacon, contentPopupNg and wildcardDetected are not passed, and a null
     * groups list becomes empty.
     */
    fun convert() = LocalTargetBeaconInfo(
        id, name, uuid, major, minor, address, wildCardId, proximity, latitude, longitude, altitude,
        attributesJson, lastDetected, groups?.map { it.convert() } ?: listOf()
    )
}
