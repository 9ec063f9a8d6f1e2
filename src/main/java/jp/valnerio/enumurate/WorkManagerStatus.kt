/*
 * The string values are exactly what the preference holds.
 */
package jp.valnerio.enumurate

/**
 * Worker lock state kept in SharedPreferences (whose default is "").
 */
enum class WorkManagerStatus(val status: String) {
    RUNNING("running"),
    STOP("stop")
}
