// Stand-in for the Nautilus SDK's coupon kind (com.seldedex.ma2.coupon), which no registry serves. Its text is
// the backend's code ("1" common ... "4" prize), which the app's analytics read back (CouponDetailUtil.couponTypeString).
package com.seldedex.ma2.coupon

enum class CouponType(private val code: String) {
    COMMON("1"),
    PRIVATE("2"),
    FAVORITE_SHOP("3"),
    PRIZE("4");

    override fun toString(): String = code
}
