/*
 * Realm model of a recently seen beacon whose identity, signal and location fields are mostly
 * nullable; convert copies all of them into a LocalCachedBeacon.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import jp.valnerio.entities.local.LocalCachedBeacon

/**
 * A beacon seen lately. A new sighting counts as detected at its creation time.
 */
open class CachedBeacon : RealmObject() {
    var beaconId: Long = 0
    var uuid: String? = null
    var major: Int? = null
    var minor: Int? = null
    var address: String? = null
    var rssi: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    var accuracy: Float? = null
    var verticalAccuracy: Float? = null
    var timelag: Long = 0
    var detectedDistance: Float = 0f
    /**
     * Set from the clock at construction, so a new object counts as detected now; it is nullable,
     * so it can still be cleared.
     */
    var lastDetected: Long? = System.currentTimeMillis()

    fun convert() = LocalCachedBeacon(
        beaconId, uuid, major, minor, address, rssi, latitude, longitude, altitude, accuracy,
        verticalAccuracy, timelag, detectedDistance, lastDetected
    )
}
