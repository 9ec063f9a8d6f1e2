package com.seldedex.ma2.coupon

import android.app.Activity
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.view.CouponDetailActivity
import com.seldedex.ma2.coupon.view.CouponDetailNavParams
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NautilusCouponTest {
    private var answer: Any? = null

    private val list = object : NautilusCoupon.CouponListResponseListener {
        override fun onSuccess(result: List<Coupon>) { answer = result }
        override fun onApiProcessFailure(error: CouponApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }
    private val count = object : NautilusCoupon.CouponCountResponseListener {
        override fun onSuccess(result: Int) { answer = result }
        override fun onApiProcessFailure(error: CouponApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }
    private val publish = object : NautilusCoupon.PublishCouponResponseListener {
        override fun onSuccess(result: List<PrizeCoupon>) { answer = result }
        override fun onApiProcessFailure(error: CouponApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }
    private val use = object : NautilusCoupon.UseCouponResponseListener {
        override fun onSuccess(result: Unit) { answer = result }
        override fun onApiProcessFailure(error: CouponApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }
    private val favorite = object : NautilusCoupon.UpdateFavoriteResponseListener {
        override fun onSuccess(result: Unit) { answer = result }
        override fun onApiProcessFailure(error: CouponApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }

    private fun coupon(id: Int, extra: String = "") =
        """{"couponId":$id,"couponType":"COMMON","publishStartDateTime":"$PAST"$extra}"""

    private fun commonList(categoryIds: List<Int>? = null, sortKeys: List<CouponSortKey>? = null, couponIds: List<Int>? = null): Any? {
        NautilusCoupon.getCommonCouponList(null, null, null, couponIds, categoryIds, null, sortKeys, null, list)
        return answer
    }

    @Test
    fun listsFilterByCategoryAndPublicationAndSortBySortNumber() {
        useBackend(
            """{"coupons": [${coupon(1, ""","categoryIds":[5],"sortNumber":1""")}, ${coupon(2, ""","categoryIds":[5]""")},
              ${coupon(3, ""","categoryIds":[5],"sortNumber":9""")}, ${coupon(4, ""","categoryIds":[6],"sortNumber":5""")},
              ${coupon(5, ""","categoryIds":[5],"publishEndDateTime":"$PAST"""")},
              {"couponId":6,"couponType":"COMMON","categoryIds":[5],"publishStartDateTime":"$FUTURE"}]}"""
        )
        val byNumber = listOf(CouponSortKey(CouponSortKey.KeyName.SORT_NUMBER, CouponSortKey.Order.DESCENDING))
        assertEquals(listOf(3, 1, 2), (commonList(listOf(5), byNumber) as List<*>).map { (it as Coupon).couponId })
    }

    @Test
    fun prizeCouponsArePublishedOnceForAKnownCode() {
        useBackend(
            """{"coupons": [{"couponId":9,"couponType":"PRIZE","publishStartDateTime":"$PAST"}],
              "prizeCouponTriggers": {"couponCodes": {"QR-9": [9]}, "initialMemberRegistration": [9]}}"""
        )
        NautilusCoupon.publishPrizeCoupon(CouponPublishTrigger.CouponPublishTriggerCouponCode("QR-9"), publish)
        assertEquals(listOf(9 to 1), (answer as List<*>).map { (it as PrizeCoupon).couponId to it.exchangeId })
        NautilusCoupon.publishPrizeCoupon(CouponPublishTrigger.CouponPublishTriggerInitialMemberRegistration(), publish)
        assertEquals(emptyList<PrizeCoupon>(), answer)
        NautilusCoupon.publishPrizeCoupon(CouponPublishTrigger.CouponPublishTriggerCouponCode("QR-0"), publish)
        assertEquals(BackendJson.NOT_FOUND, (answer as CouponApiError).code)

        NautilusCoupon.getPrizeCouponCount(NautilusZonedDateTime(PAST), null, count)
        assertEquals(1, answer)
    }

    @Test
    fun useIsRefusedOutsideItsPeriodAndOnceUsedUp() {
        useBackend(
            """{"coupons": [${coupon(1, ""","maxSheet":1,"usedCouponValidSeconds":600""")},
              ${coupon(2, ""","useStartDateTime":"$FUTURE"""")}]}"""
        )
        val (first, later) = (commonList() as List<*>).map { it as Coupon }
        NautilusCoupon.useCoupon(CouponUseInfo.CommonCouponUseInfo(later), null, null, use)
        assertEquals(BackendJson.INVALID, (answer as CouponApiError).code)

        NautilusCoupon.useCoupon(CouponUseInfo.CommonCouponUseInfo(first), null, null, use)
        assertEquals(Unit, answer)
        NautilusCoupon.useCoupon(CouponUseInfo.CommonCouponUseInfo(first), null, null, use)
        assertEquals(BackendJson.CONFLICT, (answer as CouponApiError).code)

        val used = (commonList(couponIds = listOf(1)) as List<*>).single() as Coupon
        val validEnd = NautilusCoupon.calculateUsedCouponValidEndDate(used)!!
        assertEquals(600_000L, validEnd.toEpochMilli() - used.couponUseDateTime!!.toEpochMilli())
    }

    @Test
    fun favouritesAreRecordedAndUnknownCouponsRefused() {
        useBackend("""{"coupons": [${coupon(1)}]}""")
        NautilusCoupon.updateFavorite(listOf(NautilusCouponIdInfo(1, null)), null, favorite)
        assertEquals(true, ((commonList() as List<*>).single() as Coupon).isFavorited())
        NautilusCoupon.updateFavorite(null, listOf(NautilusCouponIdInfo(1, null), NautilusCouponIdInfo(2, null)), favorite)
        assertEquals(BackendJson.NOT_FOUND, (answer as CouponApiError).code)
        assertEquals(true, ((commonList() as List<*>).single() as Coupon).isFavorited())
    }

    @Test
    fun countsRefuseAFutureCutOffAndFailOnUnreadableData() {
        useBackend("""{"coupons": [${coupon(1)}]}""")
        NautilusCoupon.getCommonCouponCount(NautilusZonedDateTime(FUTURE), count)
        assertEquals(BackendJson.INVALID, (answer as CouponApiError).code)
        useBackend("""{"coupons": "none"}""")
        NautilusCoupon.getCommonCouponCount(NautilusZonedDateTime(PAST), count)
        assertTrue(answer is JSONException)
    }

    @Test
    fun couponDetailOpensTheScreenTheAppRegistered() {
        class AppDetail : Activity()
        NautilusCoupon.router.register(NautilusCouponScreenType.COUPON_DETAIL, AppDetail::class.java)
        val intent = CouponDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 9, CouponType.PRIZE, 3)
        assertEquals(AppDetail::class.java.name, intent.component!!.className)
        assertEquals(CouponDetailNavParams(9, CouponType.PRIZE, 3), CouponDetailNavParams.parse(intent.extras!!))
    }
}
