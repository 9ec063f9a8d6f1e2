/*
 * Checks that DetailViewModel.fetchCoupon looks a coupon up by both id and type, so a common
 * coupon and a prize coupon that share id 7 stay apart. It also checks that using the prize coupon
 * marks only that one as used. The prize coupon is first published through its code trigger, which
 * gives the exchange id that the later fetch and use are checked against. fetch() polls the main
 * looper until the model's coupon value changes identity.
 */
package life.nafco.ui.coupon

import android.os.Looper
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponPublishTrigger
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.CouponUseInfo
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.PrizeCoupon
import com.seldedex.ma2.coupon.useBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {
    private val model = DetailViewModel(RuntimeEnvironment.getApplication())

    private fun fetch(couponId: Int, type: CouponType): Coupon? {
        // Keeps the current value so a new result is told apart by reference, even when it is
        // equal in content.
        val before = model.coupon.value
        model.fetchCoupon(couponId, type)
        // Polls up to 200 times, 10 ms apart (about two seconds in all), and returns null if the
        // value never changes.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The non-local return leaves fetch with the new coupon as soon as it appears.
            model.coupon.value.takeIf { it !== before }?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun findsTheCouponOfTheTypeAskedForAndSeesItsUse() {
        // QR-7 maps to coupon 7 in the prize triggers, and coupon 8 is the only PRIVATE coupon.
        useBackend(
            """{
              "coupons": [
                {"couponId":7,"couponType":"COMMON","couponTitle":"common","publishStartDateTime":"$PAST"},
                {"couponId":7,"couponType":"PRIZE","couponTitle":"prize","publishStartDateTime":"$PAST","maxSheet":1},
                {"couponId":8,"couponType":"PRIVATE","couponTitle":"private","publishStartDateTime":"$PAST"}
              ],
              "prizeCouponTriggers": {"couponCodes": {"QR-7": [7]}}
            }"""
        )
        var published: List<PrizeCoupon>? = null
        NautilusCoupon.publishPrizeCoupon(CouponPublishTrigger.CouponPublishTriggerCouponCode("QR-7"), object : NautilusCoupon.PublishCouponResponseListener {
            override fun onSuccess(result: List<PrizeCoupon>) { published = result }
            override fun onApiProcessFailure(error: CouponApiError) {}
            override fun onFailure(exception: Exception) {}
        })
        // Exactly one prize coupon must be published, and it must carry an exchange id, or the !!
        // fails here.
        val exchangeId = published!!.single().exchangeId!!

        assertEquals("common", fetch(7, CouponType.COMMON)!!.couponTitle)
        assertEquals("private", fetch(8, CouponType.PRIVATE)!!.couponTitle)
        val prize = fetch(7, CouponType.PRIZE)!!
        assertEquals("prize" to exchangeId, prize.couponTitle to prize.exchangeId)
        assertNull(prize.couponUseDateTime)

        // The use goes through the prize-shop use info, with the fetched coupon and the exchange
        // id from publishing.
        NautilusCoupon.useCoupon(CouponUseInfo.PrizeShopCouponUseInfo(prize, exchangeId), null, null, object : NautilusCoupon.UseCouponResponseListener {
            override fun onSuccess(result: Unit) {}
            override fun onApiProcessFailure(error: CouponApiError) {}
            override fun onFailure(exception: Exception) {}
        })
        val used = fetch(7, CouponType.PRIZE)!!
        assertNotNull(used.couponUseDateTime)
        assertEquals(1, used.useCount)
        // The common coupon with the same id stays unused, so the use is recorded per type and not
        // per id alone.
        assertNull(fetch(7, CouponType.COMMON)!!.couponUseDateTime)
    }
}
