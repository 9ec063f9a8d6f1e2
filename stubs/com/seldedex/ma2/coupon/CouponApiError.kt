// Stand-in for the Nautilus SDK's coupon API error (com.seldedex.ma2.coupon), which no registry serves: the
// backend's refusal of a call (unknown coupon, invalid parameter, used up, ...).
package com.seldedex.ma2.coupon

data class CouponApiError(val code: Int, val message: String?)
