// Stand-in for the Nautilus SDK's published prize coupon (com.seldedex.ma2.coupon), which no registry serves.
package com.seldedex.ma2.coupon

data class PrizeCoupon(
    val couponId: Int,
    val couponTitle: String?,
    val couponType: CouponType?,
    val exchangeId: Int?,
    val categoryIds: List<Int>?,
)
