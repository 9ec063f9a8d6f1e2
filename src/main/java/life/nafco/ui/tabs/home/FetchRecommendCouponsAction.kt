/*
 * Waits on a latch, then appends common, private and prize coupons in that order to the fragment's
 * coupon list and has the fragment render the recommendations.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.coupon.Coupon
import java.util.concurrent.CountDownLatch

internal class FetchRecommendCouponsAction(
    private val latch: CountDownLatch,
    private val fragment: NafcoHomeFragment,
    private val commonCouponList: ArrayList<Coupon>,
    private val privateCouponList: ArrayList<Coupon>,
    private val prizeCouponList: ArrayList<Coupon>
) {
    fun run() {
        // Blocks until all coupon lists have been filled
        latch.await()
        // Entries already in the list are not cleared first.
        fragment.couponList.addAll(commonCouponList)
        fragment.couponList.addAll(privateCouponList)
        fragment.couponList.addAll(prizeCouponList)
        fragment.setupRecommendCoupon()
    }
}
