/*
 * Opens the coupon detail screen for a tapped recommended coupon, passing its id, type and
 * exchange id.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.view.CouponDetailActivity

import life.nafco.ui.adapter.CouponAdapter

class RecommendCouponClickListener(
    private val fragment: NafcoHomeFragment
) : CouponAdapter.OnCouponItemClickListener {

    override fun onCouponItemClick(coupon: Coupon) {
        // A coupon with no couponType opens nothing; requireContext below throws if the fragment
        // is detached.
        val couponType = coupon.couponType ?: return
        val context = fragment.requireContext()
        fragment.startActivity(
            CouponDetailActivity.createIntent(context, coupon.couponId, couponType, coupon.exchangeId)
        )
    }
}
