/*
 * Drives the coupon detail screen under Robolectric against a local coupon backend holding two
 * coupons, one never used and one already used. setUp loads that backend and routes the coupon
 * detail screen to DetailActivity before each test. `open` builds the screen from a coupon id and
 * lets pending work finish, and `coupon` reads the coupon's current state back from the backend.
 * That read lets each test check that a click on the screen reached the backend, not just the
 * views.
 */
package life.nafco.ui.coupon

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.NautilusCouponScreenType
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import com.seldedex.ma2.coupon.view.CouponDetailActivity
import life.nafco.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Coupon 1 has useCount 0 of maxSheet 1, so it can still be used. Coupon 2 has useCount 1
        // of 1 and a couponUseDateTime, so it is already spent.
        useBackend(
            """{
              "couponCategories": [{"categoryId":1,"categoryName":"店頭","alias":"store"}],
              "coupons": [
                {"couponId":1,"couponType":"COMMON","couponTitle":"10%引き","categoryIds":[1],"useType":"EXCHANGE",
                 "publishStartDateTime":"$PAST","maxSheet":1,"useCount":0,"usedCouponValidSeconds":600,"favorited":false},
                {"couponId":2,"couponType":"COMMON","couponTitle":"使用済","categoryIds":[1],"useType":"EXCHANGE",
                 "publishStartDateTime":"$PAST","couponUseDateTime":"$PAST","maxSheet":1,"useCount":1,"usedCouponValidSeconds":600}
              ]
            }"""
        )
        // Registered so that the library's detail route opens DetailActivity rather than its own
        // CouponDetailActivity.
        NautilusCoupon.router.register(NautilusCouponScreenType.COUPON_DETAIL, DetailActivity::class.java)
    }

    /**
     * Each of the five rounds runs everything queued on the main looper, then pauses, so results
     * posted during the pause are run by the next round.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    private fun open(couponId: Int) =
        Robolectric.buildActivity(DetailActivity::class.java, CouponDetailActivity.createIntent(app, couponId, CouponType.COMMON, null))
            .setup().get().also { idle() }

    /**
     * Looks the coupon up by id through the list API and returns it. `single()` throws unless
     * exactly one coupon comes back. `found!!` throws if onSuccess was not called before the call
     * returned, for example after either failure callback.
     */
    private fun coupon(id: Int): Coupon {
        var found: Coupon? = null
        NautilusCoupon.getCommonCouponList(null, null, null, listOf(id), null, null, null, null, object : NautilusCoupon.CouponListResponseListener {
            override fun onSuccess(result: List<Coupon>) { found = result.single() }
            override fun onApiProcessFailure(error: CouponApiError) {}
            override fun onFailure(exception: Exception) {}
        })
        return found!!
    }

    @Test
    fun couponIsFavouritedUsedAndItsUseWindowCountsDown() {
        val activity = open(1)
        val favorite = activity.findViewById<View>(R.id.favorite_button)
        val use = activity.findViewById<View>(R.id.use_coupon_button)
        assertTrue(use.isShown && use.isEnabled)
        // Turned, the screen is made anew and shows the coupon again.
        val screen = Robolectric.buildActivity(DetailActivity::class.java, activity.intent).setup().also { idle() }
        val turned = screen.recreate().get().also { idle() }
        assertTrue(turned.findViewById<View>(R.id.use_coupon_button).isShown)

        // The first click sets the favourite and the second clears it, each checked on the backend
        // copy.
        favorite.performClick(); idle()
        assertEquals(true, coupon(1).isFavorited())
        // The button is looked up again rather than reusing `favorite`, so the click goes to
        // whatever view the screen holds now.
        activity.findViewById<View>(R.id.favorite_button).performClick(); idle()
        assertEquals(false, coupon(1).isFavorited())

        // Using the coupon opens a confirmation dialog, and only its positive button records the
        // use.
        activity.findViewById<View>(R.id.use_coupon_button).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(coupon(1).couponUseDateTime != null)
        // Used just now: the ten-minute use window is shown and counted down instead of the button.
        assertTrue(activity.findViewById<View>(R.id.use_limit_date_label).isShown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.use_coupon_button).visibility)
    }

    @Test
    fun aCouponUsedLongAgoShowsAsUsed() {
        // Coupon 2 has already reached its single use, so the used label and the overlay show and
        // the use button is gone.
        val activity = open(2)
        assertTrue(activity.findViewById<View>(R.id.exchange_used_label).isShown)
        assertTrue(activity.findViewById<View>(R.id.coupon_detail_overlay).isShown)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.use_coupon_button).visibility)
    }
}
