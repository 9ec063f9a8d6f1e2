// Stand-in for the Nautilus SDK's prize-coupon trigger (com.seldedex.ma2.coupon), which no registry serves: what
// makes the backend publish prize coupons to this user (a coupon code read from a QR code, or the first
// member registration).
package com.seldedex.ma2.coupon

sealed class CouponPublishTrigger {
    data class CouponPublishTriggerCouponCode(val code: String) : CouponPublishTrigger()

    class CouponPublishTriggerInitialMemberRegistration : CouponPublishTrigger()
}
