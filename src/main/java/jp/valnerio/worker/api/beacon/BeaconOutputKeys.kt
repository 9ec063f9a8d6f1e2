/*
 * Key for the failure reason in the work's output data.
 */
package jp.valnerio.worker.api.beacon

enum class BeaconOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
