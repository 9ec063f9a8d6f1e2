package jp.valnerio.worker.api.beacon

import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.Group
import jp.valnerio.worker.api.Usergroup

/**
 * interval is the next fetch interval and range the range id to send next time; the lists are
 * stored in the order contents, usergroups, groups, geofences, beacons.
 */
data class ResponseData(
    val interval: Int,
    val range: Int,
    val locationDistanceThreshold: Double?,
    val maskBeaconId: Int?,
    val maskRssi: Int?,
    val locationDigits: Int?,
    val attributeParams: String?,
    val holiday: List<String>?,
    val contents: List<Content>,
    val usergroups: List<Usergroup>,
    val groups: List<Group>,
    val geofences: List<Geofence>,
    val beacons: List<Beacon>
)
