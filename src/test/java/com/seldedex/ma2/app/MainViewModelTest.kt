/*
 * Tests MainViewModel against a canned SDK backend. The backend holds one coupon, one category,
 * one private campaign, one favourite-shop content and five shops north of latitude 35. Each test
 * calls the model's check, fetch or update methods, then drains the main looper with idle so
 * posted LiveData values arrive before the assertions read them. The badge flags depend on
 * preferences the model reads and writes through PreferencesManager, such as favourites and the
 * last date coupons were shown, so the order of calls within a test matters.
 */
package com.seldedex.ma2.app

import android.location.Location
import android.os.Looper
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import com.seldedex.ma2.shop.NautilusShop
import com.seldedex.ma2.shop.Shop
import com.seldedex.ma2.shop.ShopApiError
import life.nafco.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var model: MainViewModel

    /**
     * Builds one shop's JSON. Every shop has longitude 135.0, so seen from (35.0, 135.0) its
     * distance varies only with latitude, about 111 km per degree: 35.009 is about 1 km away.
     */
    private fun shop(id: Int, latitude: Double) =
        """{"shopId":$id,"shopName":"shop $id","latitude":$latitude,"longitude":135.0}"""

    @Before
    fun setUp() {
        useBackend(
            """{
              "coupons": [{"couponId":1,"couponType":"COMMON","publishStartDateTime":"$PAST"}],
              "couponCategories": [{"categoryId":5,"categoryName":"おすすめ","alias":"recommend_coupons"}],
              "campaigns": [{"campaignId":2,"campaignType":"PRIVATE","campaignText":"","publishStartDatetime":"$PAST"}],
              "contents": [{"contentId":3,"contentType":"FAVORITE_SHOP","shopIds":[10],"publishStartDateTime":"$PAST"}],
              "shops": [${shop(13, 35.27)}, ${shop(10, 35.009)}, ${shop(14, 35.9)}, ${shop(11, 35.09)}, ${shop(12, 35.18)}]
            }"""
        )
        model = MainViewModel(app)
    }

    /**
     * Runs the tasks queued on the main looper, so values the model posts are delivered before
     * they are asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun badgesShowItemsPublishedAfterTheLastShownDate() {
        model.checkCampaignCount()
        model.checkCouponCount()
        model.checkContentCount()
        idle()
        // The only campaign is a private one; the only content is for a shop that is not a favourite yet.
        assertEquals(true, model.showCampaignBadge.value)
        assertEquals(true, model.showCouponBadge.value)
        assertEquals(false, model.showContentBadge.value)

        // Making shop 10 a favourite gives the content badge its one content.
        // setLastDateShowCoupon then moves the last-shown date past the coupon's PAST publish
        // time, so the coupon no longer counts as new.
        model.updateFavorite(Shop(10, "shop 10", null, null, null))
        model.checkContentCount()
        PreferencesManager(app).setLastDateShowCoupon()
        model.checkCouponCount()
        idle()
        assertEquals(true, model.showContentBadge.value)
        assertEquals(false, model.showCouponBadge.value)
    }

    @Test
    fun nearestShopsAndFavouriteShops() {
        var nearest: List<Shop>? = null
        val here = Location("test").apply { latitude = 35.0; longitude = 135.0 }
        model.getShopList(here, object : NautilusShop.ShopListResponseListener {
            override fun onSuccess(result: List<Shop>) { nearest = result }
            override fun onApiProcessFailure(error: ShopApiError) {}
            override fun onFailure(exception: Exception) {}
        })
        // Four shops lie within 50 km (1, 10, 20, 30 km) and one 100 km away: the three nearest, nearest first.
        assertEquals(listOf(10, 11, 12), nearest!!.map { it.shopId })
        // Distance is in metres: 0.009 degrees of latitude is about 1000 m, which is why the
        // tolerance is 20 m.
        assertEquals(1000.0, nearest!![0].distance!!, 20.0)

        // Before any updateFavorite call, the favourite list holds no value and preferences record
        // no favourite.
        assertNull(model.favoriteShopList.value)
        assertFalse(PreferencesManager(app).registeredFavorite)
        model.updateFavorite(nearest!![1])
        idle()
        assertEquals(listOf(11), model.favoriteShopList.value!!.map { it.shopId })
        assertTrue(PreferencesManager(app).registeredFavorite)

        // The backend has only one category, so single() fails if the model returns none or a
        // duplicate.
        model.fetchCouponCategory()
        idle()
        assertEquals("recommend_coupons", model.couponCategoryList.value!!.single().alias)
    }
}
