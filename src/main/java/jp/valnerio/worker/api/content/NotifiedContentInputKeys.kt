/*
 * Input keys: send category, paging, and the from-to period.
 */
package jp.valnerio.worker.api.content

enum class NotifiedContentInputKeys(val key: String) {
    SEND_CATEGORY("send_category"),
    PAGE("page"),
    PAGE_SIZE("page_size"),
    FROM("from"),
    TO("to")
}
