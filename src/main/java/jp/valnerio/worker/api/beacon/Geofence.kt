package jp.valnerio.worker.api.beacon

/**
 * Geofenceエンティティ
 * JSONからパースするためのエンティティ
 */
data class Geofence(
	val geofenceId: Long,
	val name: String,
	val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val radius: Double,
    val groups: String
)
