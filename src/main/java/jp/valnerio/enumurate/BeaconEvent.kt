/*
 * Flags are compared with a content's popup event before it pops up.
 */
package jp.valnerio.enumurate

/**
 * Event kind of a beacon or geofence log.
 */
enum class BeaconEvent(val flag: Int) {
    ENTER(1),
    EXIT(2),
    SCAN_ERROR(3)
}
