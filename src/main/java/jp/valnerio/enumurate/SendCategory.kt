/*
 * Integer category telling beacon, geofence and remote-push sends apart.
 */
package jp.valnerio.enumurate

/**
 * How a notified content was sent: from a beacon, a geofence or a remote push.
 */
enum class SendCategory(val category: Int) {
    BEACON(1),
    GEOFENCE(2),
    PUSH(3)
}
