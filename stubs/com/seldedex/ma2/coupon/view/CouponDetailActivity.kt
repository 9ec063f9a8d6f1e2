// Stand-in for the Nautilus SDK's coupon detail screen (com.seldedex.ma2.coupon.view), which no registry serves:
// a plain screen that shows the coupon it is started for. createIntent starts the app's own screen instead
// when the app registered one with NautilusCoupon.router.
package com.seldedex.ma2.coupon.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.NautilusCouponIdInfo
import com.seldedex.ma2.coupon.NautilusCouponScreenType

class CouponDetailActivity : Activity() {
    private lateinit var text: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        text = TextView(this).apply { setPadding(32, 32, 32, 32) }
        setContentView(ScrollView(this).apply { addView(text) })
        val params = CouponDetailNavParams.parse(intent.extras ?: Bundle())
        val listener = object : NautilusCoupon.CouponListResponseListener {
            override fun onSuccess(result: List<Coupon>) {
                text.text = result.firstOrNull()?.let(::describe) ?: "クーポンが見つかりません"
            }

            override fun onApiProcessFailure(error: CouponApiError) {
                text.text = error.message
            }

            override fun onFailure(exception: Exception) {
                text.text = exception.toString()
            }
        }
        val ids = listOf(params.couponId)
        when (params.couponType) {
            CouponType.COMMON -> NautilusCoupon.getCommonCouponList(null, null, null, ids, null, null, null, null, listener)
            CouponType.PRIVATE -> NautilusCoupon.getPrivateCouponList(null, null, null, ids, null, null, null, null, listener)
            CouponType.FAVORITE_SHOP -> NautilusCoupon.getFavoriteShopCouponList(null, null, null, ids, null, null, null, null, listener)
            CouponType.PRIZE -> NautilusCoupon.getPrizeCouponList(
                null, null, null, null, null, null, null, listOf(NautilusCouponIdInfo(params.couponId, params.exchangeId)), listener,
            )
        }
    }

    private fun describe(coupon: Coupon) = listOfNotNull(
        coupon.couponTitle,
        coupon.couponText,
        coupon.noticeText,
        "${coupon.useStartDateTime ?: coupon.publishStartDateTime} - ${coupon.useEndDateTime ?: coupon.publishEndDateTime ?: ""}",
        coupon.couponUseDateTime?.let { "使用済み $it" },
    ).joinToString("\n\n")

    companion object {
        fun createIntent(context: Context, couponId: Int, couponType: CouponType, exchangeId: Int?): Intent =
            Intent(context, NautilusCoupon.router.screen(NautilusCouponScreenType.COUPON_DETAIL) ?: CouponDetailActivity::class.java)
                .putExtras(CouponDetailNavParams(couponId, couponType, exchangeId).toBundle())
    }
}
