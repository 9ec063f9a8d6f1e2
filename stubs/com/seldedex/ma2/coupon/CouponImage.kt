// Stand-in for the Nautilus SDK's coupon image (com.seldedex.ma2.coupon), which no registry serves.
package com.seldedex.ma2.coupon

data class CouponImage(val imageUrl: String?)
