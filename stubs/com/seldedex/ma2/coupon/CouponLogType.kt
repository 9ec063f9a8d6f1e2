// Stand-in for the Nautilus SDK's coupon log kind (com.seldedex.ma2.coupon), which no registry serves.
package com.seldedex.ma2.coupon

enum class CouponLogType { VIEW_COUPON, TAP_COUPON_URL }
