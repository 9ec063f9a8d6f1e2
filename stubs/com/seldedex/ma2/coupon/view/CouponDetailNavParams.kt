// Stand-in for the Nautilus SDK's coupon-detail arguments (com.seldedex.ma2.coupon.view), which no registry
// serves: the extras a coupon detail screen (the SDK's or the one an app registers) is started with.
package com.seldedex.ma2.coupon.view

import android.os.Bundle
import com.seldedex.ma2.coupon.CouponType

data class CouponDetailNavParams(val couponId: Int, val couponType: CouponType, val exchangeId: Int?) {
    internal fun toBundle() = Bundle().apply {
        putInt(COUPON_ID, couponId)
        putString(COUPON_TYPE, couponType.name)
        exchangeId?.let { putInt(EXCHANGE_ID, it) }
    }

    companion object {
        private const val COUPON_ID = "nautilus_coupon_id"
        private const val COUPON_TYPE = "nautilus_coupon_type"
        private const val EXCHANGE_ID = "nautilus_coupon_exchange_id"

        /** Throws IllegalArgumentException when the bundle holds no coupon. */
        fun parse(bundle: Bundle): CouponDetailNavParams {
            require(bundle.containsKey(COUPON_ID) && bundle.containsKey(COUPON_TYPE)) { "no coupon in $bundle" }
            return CouponDetailNavParams(
                bundle.getInt(COUPON_ID),
                CouponType.valueOf(bundle.getString(COUPON_TYPE)!!),
                if (bundle.containsKey(EXCHANGE_ID)) bundle.getInt(EXCHANGE_ID) else null,
            )
        }
    }
}
