/*
 * Ordered from no permission to always; the integer is what gets sent.
 */
package jp.valnerio.enumurate

/**
 * Location permission level, sent to the server.
 */
enum class LocationPermission(val permission: Int) {
    NOT(0),
    USING_APP(1),
    ALWAYS(2)
}
