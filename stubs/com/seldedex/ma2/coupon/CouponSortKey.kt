// Stand-in for the Nautilus SDK's coupon sort key (com.seldedex.ma2.coupon), which no registry serves.
package com.seldedex.ma2.coupon

data class CouponSortKey(val keyName: KeyName, val order: Order) {
    enum class KeyName { SORT_NUMBER }

    enum class Order { ASCENDING, DESCENDING }

    internal fun comparator(): Comparator<Coupon> = when (keyName) {
        KeyName.SORT_NUMBER -> compareBy(nullsLast(if (order == Order.ASCENDING) naturalOrder<Int>() else reverseOrder<Int>())) { it.sortNumber }
    }
}
