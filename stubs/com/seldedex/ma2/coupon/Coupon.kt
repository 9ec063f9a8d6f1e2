// Stand-in for the Nautilus SDK's coupon (com.seldedex.ma2.coupon), which no registry serves: one coupon as the
// backend data file describes it, with what this user has done with it (use, favourite).
package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class Coupon(
    val couponId: Int,
    val couponType: CouponType?,
    val exchangeId: Int?,
    val couponTitle: String?,
    val couponText: String?,
    val noticeText: String?,
    val barcodeText: String?,
    val couponImages: List<CouponImage>?,
    val categoryIds: List<Int>?,
    val sortNumber: Int?,
    val publishStartDateTime: NautilusZonedDateTime,
    val publishEndDateTime: NautilusZonedDateTime?,
    val useStartDateTime: NautilusZonedDateTime?,
    val useEndDateTime: NautilusZonedDateTime?,
    val couponUseDateTime: NautilusZonedDateTime?,
    val useType: CouponUseType?,
    val maxSheet: Int?,
    val useCount: Int?,
    private val favorited: Boolean?,
    internal val shopIds: List<Int>?,
    internal val usedCouponValidSeconds: Int?,
) {
    fun isFavorited(): Boolean? = favorited
}
