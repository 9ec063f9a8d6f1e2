/*
 * Input data keys: the detected beacon's id and a force-update flag.
 */
package jp.valnerio.worker.api.beacon

enum class BeaconInputKeys(val key: String) {
    DETECTED_BEACON_ID("detected_beacon_id"),
    FORCE_UPDATE("force_update")
}
