/*
 * One location fix log: event kind, coordinates, two accuracies, fix and local times.
 */
package jp.valnerio.entities.local

data class LocalLocationLog(
    val eventKind: Int,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val acch: Float,
    val acca: Float,
    val locationDate: Long,
    val localTime: Long,
    val debug: String,
    val timezone: String
)
