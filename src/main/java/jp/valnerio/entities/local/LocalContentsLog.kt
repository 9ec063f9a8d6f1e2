/*
 * One contents log record: category, the content, beacon, group and user group ids, detection time
 * and optional location.
 */
package jp.valnerio.entities.local

data class LocalContentsLog(
    val logCategory: Int,
    val contentsId: Long,
    val beaconId: Long,
    val groupId: Long,
    val userGroupId: Long,
    val detectedTime: Long,
    val latitude: Double?,
    val longitude: Double?,
    val altitude: Double?,
    val accuracyHorizontal: Float?,
    val accuracyVertical: Float?,
    val timeLag: Long,
    val timezone: String
)
