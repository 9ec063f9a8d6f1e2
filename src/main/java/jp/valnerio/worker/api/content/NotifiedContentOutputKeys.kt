/*
 * Key for the failure reason in the work's output data.
 */
package jp.valnerio.worker.api.content

enum class NotifiedContentOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
