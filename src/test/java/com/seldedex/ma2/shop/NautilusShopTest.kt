package com.seldedex.ma2.shop

import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.useBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NautilusShopTest {
    private var answer: Any? = null

    private val shops = object : NautilusShop.ShopListResponseListener {
        override fun onSuccess(result: List<Shop>) { answer = result.map { it.shopId } }
        override fun onApiProcessFailure(error: ShopApiError) { answer = error.code }
        override fun onFailure(exception: Exception) { answer = exception }
    }
    private val update = object : NautilusShop.UpdateFavoriteResponseListener {
        override fun onSuccess(result: Unit) { answer = result }
        override fun onApiProcessFailure(error: ShopApiError) { answer = error.code }
        override fun onFailure(exception: Exception) { answer = exception }
    }

    @Test
    fun favouritesKeepTheirOrderAndUnknownShopsOrARadiusWithoutPlaceAreRefused() {
        useBackend(
            """{"shops": [{"shopId":1,"latitude":35,"longitude":135}, {"shopId":2,"latitude":35,"longitude":135}],
              "favoriteShops": [{"shopId":2,"registeredDateTime":"2024-01-01T00:00:00+09:00"}]}"""
        )
        NautilusShop.updateFavorite(listOf(1, 3), null, update)
        assertEquals(BackendJson.NOT_FOUND, answer)
        NautilusShop.updateFavorite(listOf(1), null, update)
        NautilusShop.getFavoriteShopList(0, 5, NautilusFavoriteShopSortOrder.ASCENDING, shops)
        assertEquals(listOf(2, 1), answer)
        NautilusShop.updateFavorite(null, listOf(2), update)
        NautilusShop.getFavoriteShopList(0, 5, NautilusFavoriteShopSortOrder.ASCENDING, shops)
        assertEquals(listOf(1), answer)

        NautilusShop.searchShop(0, 3, null, null, 50_000, null, null, null, null, null, null, shops)
        assertEquals(BackendJson.INVALID, answer)
    }
}
