// Stand-in for the Nautilus SDK's content sort key (com.seldedex.ma2.content), which no registry serves.
package com.seldedex.ma2.content

data class ContentSortKey(val keyName: KeyName, val order: Order) {
    enum class KeyName { SORT_NUMBER, PUBLISH_START_DATE_TIME }

    enum class Order { ASCENDING, DESCENDING }

    internal fun comparator(): Comparator<Content> {
        val ascending: Comparator<Content> = when (keyName) {
            KeyName.SORT_NUMBER -> compareBy(nullsLast()) { it.sortNumber }
            KeyName.PUBLISH_START_DATE_TIME -> compareBy { it.publishStartDateTime }
        }
        return if (order == Order.ASCENDING) ascending else ascending.reversed()
    }
}
