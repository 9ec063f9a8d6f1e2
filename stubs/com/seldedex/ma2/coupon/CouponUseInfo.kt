// Stand-in for the Nautilus SDK's coupon use request (com.seldedex.ma2.coupon), which no registry serves: which
// coupon is used, and for a prize coupon which of its publications.
package com.seldedex.ma2.coupon

sealed class CouponUseInfo(val coupon: Coupon) {
    class CommonCouponUseInfo(coupon: Coupon) : CouponUseInfo(coupon)

    class PrivateCouponUseInfo(coupon: Coupon) : CouponUseInfo(coupon)

    class FavoriteShopCouponUseInfo(coupon: Coupon) : CouponUseInfo(coupon)

    class PrizeShopCouponUseInfo(coupon: Coupon, val exchangeId: Int) : CouponUseInfo(coupon)
}
