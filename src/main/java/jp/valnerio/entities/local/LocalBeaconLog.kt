/*
 * One beacon log record: integer log and event kinds, the beacon's id, address, UUID, major and
 * minor, and a location fix whose coordinates, accuracies and rssi may be null.
 */
package jp.valnerio.entities.local

data class LocalBeaconLog(
    val logKind: Int,
    val eventKind: Int,
    val dateTime: Long,
    val beaconId: Long,
    val address: String,
    val noticed: Int,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
    val accuracyHorizontal: Float?,
    val accuracyVertical: Float?,
    val timeLag: Long,
    val rssi: Int?,
    val groupIds: String,
    val wildcardBeaconId: Long,
    val detectedDistance: Float,
    val uuid: String,
    val major: Int,
    val minor: Int,
    val debug: String,
    val timezone: String
)
