/*
 * Realm model for one contents log entry that links a content to the beacon, group and user group
 * involved, with optional location; convert copies every field into a LocalContentsLog.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import java.util.TimeZone
import jp.valnerio.entities.local.LocalContentsLog

open class ContentsLog : RealmObject() {
    var logCategory: Int = 0
    var contentsId: Long = 0
    var beaconId: Long = 0
    var groupId: Long = 0
    var userGroupId: Long = 0
    var detectedTime: Long = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    var accuracyHorizontal: Float? = null
    var accuracyVertical: Float? = null
    var timeLag: Long = 0
    /**
     * Taken from the device default zone when the object is constructed.
     */
    var timezone: String = TimeZone.getDefault().id

    fun convert() = LocalContentsLog(
        logCategory, contentsId, beaconId, groupId, userGroupId, detectedTime, latitude, longitude,
        altitude, accuracyHorizontal, accuracyVertical, timeLag, timezone
    )
}
