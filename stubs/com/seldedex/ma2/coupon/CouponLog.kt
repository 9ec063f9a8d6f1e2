// Stand-in for the Nautilus SDK's coupon action log (com.seldedex.ma2.coupon), which no registry serves.
package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class CouponLog(val coupon: Coupon, val dateTime: NautilusZonedDateTime, val type: CouponLogType)
