/*
 * Sends the coupon scroll analytics event once, guarded by a flag kept on the fragment, so any
 * later scroll state change sends nothing.
 */
package life.nafco.ui.tabs.home

import androidx.recyclerview.widget.RecyclerView

import com.seldedex.ma2.analytics.NautilusAnalytics

import life.nafco.NafcoAnalyticsEvent

class CouponScrollListener(
    private val fragment: NafcoHomeFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // The coupon scroll event is sent only for the first scroll.
        if (!fragment.isScrolledCoupon) {
            // The flag is set before sending and lives on the fragment, so a new listener for the
            // same fragment does not send again.
            fragment.isScrolledCoupon = true
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.ScrollCoupon())
        }
    }
}
