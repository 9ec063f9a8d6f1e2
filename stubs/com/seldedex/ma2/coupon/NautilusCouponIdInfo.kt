// Stand-in for the Nautilus SDK's coupon reference (com.seldedex.ma2.coupon), which no registry serves: a coupon
// id and, for a prize coupon, the id of its publication (exchange).
package com.seldedex.ma2.coupon

data class NautilusCouponIdInfo(val couponId: Int, val exchangeId: Int?)
