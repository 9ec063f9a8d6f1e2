/*
 * Immutable record of one beacon: identifiers, a position with accuracy, several flags held as
 * Int, and optional attributes; equality, hashing and copy come from all these properties.
 */
package jp.valnerio.worker.api.beacon

import jp.valnerio.worker.api.Attribute

data class Beacon(
    val beaconId: Long,
    val name: String,
    val uuid: String,
    val major: Int,
    val minor: Int,
    val address: String,
    val wildcardId: Long,
    val priority: Int,
    val isTargetbeacon: Int,
    val longitude: Double,
    val latitude: Double,
    val altitude: Double,
    val proximity: Int,
    val horizontalAccuracy: Double,
    val isPopupNg: Int,
    val groups: String,
    val isVariable: Int,
    val attributes: Attribute?
)
