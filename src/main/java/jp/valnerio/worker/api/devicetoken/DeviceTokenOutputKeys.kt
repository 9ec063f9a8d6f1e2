/*
 * Key under which DeviceTokenRegistration reads the failure reason it logs.
 */
package jp.valnerio.worker.api.devicetoken

enum class DeviceTokenOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
