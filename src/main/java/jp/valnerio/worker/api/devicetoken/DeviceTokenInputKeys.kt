/*
 * Input data key carrying the token to register.
 */
package jp.valnerio.worker.api.devicetoken

enum class DeviceTokenInputKeys(val key: String) {
    TOKEN("token")
}
