package jp.valnerio.worker.api.log

enum class SendLogOutputKeys(val key: String) {
    FAILURE_REASON("failure_reason")
}
