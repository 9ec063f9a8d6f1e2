/*
 * Key for the failure reason in a work request's output data.
 */
package jp.valnerio.worker.api.apikey

enum class ApiKeyOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
