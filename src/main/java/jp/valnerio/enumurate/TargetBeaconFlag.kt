/*
 * Zero marks a beacon outside the registered targets, one a target.
 */
package jp.valnerio.enumurate

/**
 * Log kind: a registered target beacon or not.
 */
enum class TargetBeaconFlag(val flag: Int) {
    NOT_TARGET_BEACON(0),
    TARGET_BEACON(1)
}
