/*
 * Last known reading of a beacon; everything but id, time lag and distance may be null.
 */
package jp.valnerio.entities.local

data class LocalCachedBeacon(
    val beaconId: Long,
    val uuid: String?,
    val major: Int?,
    val minor: Int?,
    val address: String?,
    val rssi: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
    val accuracy: Float?,
    val verticalAccuracy: Float?,
    val timelag: Long,
    val detectedDistance: Float,
    val lastDetected: Long?
)
