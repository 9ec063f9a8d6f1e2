/*
 * A registered beacon with identity, position, optional attribute JSON and last detection, plus
 * the groups whose contents it may pop up.
 */
package jp.valnerio.entities.local

import java.util.Date

data class LocalTargetBeaconInfo(
    val id: Long,
    val name: String,
    val uuid: String,
    val major: Int,
    val minor: Int,
    val address: String,
    val wildCardId: Long,
    val proximity: Int,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val attributesJson: String?,
    val lastDetected: Date?,
    val groups: List<LocalBeaconGroup>
)
