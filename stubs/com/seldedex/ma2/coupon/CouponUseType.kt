// Stand-in for the Nautilus SDK's coupon use kind (com.seldedex.ma2.coupon), which no registry serves: an
// EXCHANGE coupon is shown at the till, and stays valid for a while after its use.
package com.seldedex.ma2.coupon

enum class CouponUseType { EXCHANGE }
