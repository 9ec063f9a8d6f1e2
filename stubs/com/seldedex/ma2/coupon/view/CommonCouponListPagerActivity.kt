// Stand-in for the Nautilus SDK's coupon list screen (com.seldedex.ma2.coupon.view), which no registry serves:
// a plain screen listing the common coupons, sorted by their sort number; a tap opens the coupon's detail.
package com.seldedex.ma2.coupon.view

import android.app.Activity
import android.os.Bundle
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponSortKey
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.view.plainRows

class CommonCouponListPagerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val row = plainRows()
        NautilusCoupon.getCommonCouponList(
            null, null, null, null, null, null,
            listOf(CouponSortKey(CouponSortKey.KeyName.SORT_NUMBER, CouponSortKey.Order.DESCENDING)), null,
            object : NautilusCoupon.CouponListResponseListener {
                override fun onSuccess(result: List<Coupon>) {
                    if (result.isEmpty()) row("クーポンはありません")
                    result.forEach { coupon ->
                        row(coupon.couponTitle).setOnClickListener {
                            startActivity(CouponDetailActivity.createIntent(this@CommonCouponListPagerActivity, coupon.couponId, coupon.couponType!!, coupon.exchangeId))
                        }
                    }
                }

                override fun onApiProcessFailure(error: CouponApiError) {
                    row(error.message)
                }

                override fun onFailure(exception: Exception) {
                    row(exception.toString())
                }
            },
        )
    }
}
