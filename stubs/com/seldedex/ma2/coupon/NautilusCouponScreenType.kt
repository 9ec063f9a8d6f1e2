// Stand-in for the Nautilus SDK's coupon screens (com.seldedex.ma2.coupon), which no registry serves: the screens
// an app may replace with its own through NautilusCoupon.router.
package com.seldedex.ma2.coupon

enum class NautilusCouponScreenType { COUPON_DETAIL }
