/*
 * A geofence around a point with a radius, its enter and exit notification state, and the groups
 * whose contents it pops up.
 */
package jp.valnerio.entities.local

data class LocalGeofenceInfo(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val radius: Double,
    val notifiedEnter: Boolean,
    val notifiedExit: Boolean,
    val firstEnterTime: Long,
    val firstExitTime: Long,
    val groups: List<LocalBeaconGroup>
)
