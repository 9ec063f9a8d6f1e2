/*
 * Realm model for one logged event with optional location and RSSI; convert copies every field, in
 * declaration order, into a LocalBeaconLog.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import java.util.TimeZone
import jp.valnerio.entities.local.LocalBeaconLog

/**
 * A beacon, geofence or scan-error event to send. timezone is the device's zone at creation.
 */
open class BeaconLog : RealmObject() {
    var logKind: Int = 0
    var eventKind: Int = 0
    var dateTime: Long = 0
    var beaconId: Long = 0
    var address: String = ""
    var noticed: Int = 0
    /**
     * Nullable, so a missing location stays distinct from 0.0; the non-null fields default to 0
     * instead.
     */
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    var accuracyHorizontal: Float? = null
    var accuracyVertical: Float? = null
    var timeLag: Long = 0
    var rssi: Int? = null
    var groupIds: String = ""
    var wildcardBeaconId: Long = 0
    var detectedDistance: Float = 0f
    var uuid: String = ""
    var major: Int = 0
    var minor: Int = 0
    var debug: String = ""
    /**
     * Read when the object is constructed, so a later change of the device's zone does not alter
     * it.
     */
    var timezone: String = TimeZone.getDefault().id

    fun convert() = LocalBeaconLog(
        logKind, eventKind, dateTime, beaconId, address, noticed, latitude, longitude, altitude,
        accuracyHorizontal, accuracyVertical, timeLag, rssi, groupIds, wildcardBeaconId,
        detectedDistance, uuid, major, minor, debug, timezone
    )
}
