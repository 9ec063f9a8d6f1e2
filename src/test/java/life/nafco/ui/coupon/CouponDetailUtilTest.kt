/*
 * Checks how CouponDetailUtil reads coupon state from seeded backend data. Two unused exchange
 * coupons both read as usable. After each is used, the one with 600 seconds of used-coupon
 * validity stays usable and the one with zero reads as used. The test also checks the display
 * label for the prize type. coupons() fetches the common list with no filters and relies on the
 * listener running before the call returns.
 */
package life.nafco.ui.coupon

import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponDetailUtilTest {
    private fun coupons(): List<Coupon> {
        var found: List<Coupon>? = null
        NautilusCoupon.getCommonCouponList(null, null, null, null, null, null, null, null, object : NautilusCoupon.CouponListResponseListener {
            override fun onSuccess(result: List<Coupon>) { found = result }
            override fun onApiProcessFailure(error: CouponApiError) {}
            override fun onFailure(exception: Exception) {}
        })
        // The !! fails the test if onSuccess did not run before getCommonCouponList returned,
        // including when a failure callback ran instead.
        return found!!
    }

    @Test
    fun aUsedExchangeCouponStaysUsableForItsValidPeriodAndTypesReadAsTheirCode() {
        useBackend(
            """{"coupons": [
              {"couponId":1,"couponType":"COMMON","publishStartDateTime":"$PAST","useType":"EXCHANGE","usedCouponValidSeconds":600},
              {"couponId":2,"couponType":"COMMON","publishStartDateTime":"$PAST","useType":"EXCHANGE","usedCouponValidSeconds":0}]}"""
        )
        assertEquals(listOf(UseStatus.CAN_USE, UseStatus.CAN_USE), coupons().map { CouponDetailUtil.couponUseStatus(it) })
        coupons().forEach {
            // Each use request is built from its coupon by couponUseInfo; the listeners ignore the
            // outcome, so a failed use only shows in the status assertion that follows.
            NautilusCoupon.useCoupon(CouponDetailUtil.couponUseInfo(it), null, null, object : NautilusCoupon.UseCouponResponseListener {
                override fun onSuccess(result: Unit) {}
                override fun onApiProcessFailure(error: CouponApiError) {}
                override fun onFailure(exception: Exception) {}
            })
        }
        // Coupon 1 is still inside its 600 seconds right after use, so it stays CAN_USE; coupon 2,
        // with 0 seconds, reads as USED at once.
        assertEquals(listOf(UseStatus.CAN_USE, UseStatus.USED), coupons().map { CouponDetailUtil.couponUseStatus(it) })
        // couponTypeString takes the enum's name as a string, not the enum itself.
        assertEquals("景品", CouponDetailUtil.couponTypeString(CouponType.PRIZE.toString()))
    }
}
