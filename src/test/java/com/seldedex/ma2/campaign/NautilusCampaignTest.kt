package com.seldedex.ma2.campaign

import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import com.seldedex.ma2.shop.NautilusShop
import com.seldedex.ma2.shop.ShopApiError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NautilusCampaignTest {
    private var answer: Any? = null

    private val common = object : NautilusGetCommonCampaignListResponseListener {
        override fun onSuccess(campaignList: List<NautilusCampaignInfo>) { answer = campaignList }
        override fun onApiProcessFailure(error: NautilusCampaignApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }
    private val favoriteShop = object : NautilusGetFavoriteShopCampaignListResponseListener {
        override fun onSuccess(campaignList: MutableList<NautilusCampaignInfo>?) { answer = campaignList }
        override fun onApiProcessFailure(error: NautilusCampaignApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }
    private val register = object : NautilusRegisterCampaignResponseListener {
        override fun onSuccess() { answer = Unit }
        override fun onApiProcessFailure(error: NautilusCampaignApiError) { answer = error }
        override fun onFailure(exception: Exception) { answer = exception }
    }

    private fun campaign(id: Int, type: String, start: String, extra: String = "") =
        """{"campaignId":$id,"campaignType":"$type","campaignText":"","publishStartDatetime":"$start"$extra}"""

    @Suppress("UNCHECKED_CAST")
    private fun commonList(ids: List<Int>?, categoryIds: List<Int>?, sort: NautilusCampaignSort?): List<NautilusCampaignInfo> {
        NautilusCampaign.getCommonCampaignList(ids, null, null, categoryIds, null, null, null, sort, common)
        return answer as List<NautilusCampaignInfo>
    }

    @Test
    fun listsFilterByCategoryAndSortByReleaseAndFavouriteShops() {
        useBackend(
            """{"campaigns": [${campaign(1, "COMMON", "2024-01-01T00:00:00+09:00", ""","categoryIds":[3]""")},
              ${campaign(2, "COMMON", "2024-03-01T00:00:00+09:00", ""","categoryIds":[3]""")},
              ${campaign(3, "COMMON", "2024-02-01T00:00:00+09:00", ""","categoryIds":[4]""")},
              ${campaign(4, "FAVORITE_SHOP", PAST, ""","shopIds":[8]""")}],
              "shops": [{"shopId":8,"latitude":35,"longitude":135}]}"""
        )
        val newest = NautilusCampaignSort(NautilusCampaignSortKeyName.RELEASE_DATETIME, NautilusCampaignSortType.DESC)
        assertEquals(listOf(2, 1), commonList(null, listOf(3), newest).map { it.campaignId })
        assertEquals(listOf(3), commonList(listOf(3), null, newest).map { it.campaignId })

        NautilusCampaign.getFavoriteShopCampaignList(null, null, null, null, null, null, null, null, favoriteShop)
        assertEquals(emptyList<NautilusCampaignInfo>(), answer)
        NautilusShop.updateFavorite(listOf(8), null, object : NautilusShop.UpdateFavoriteResponseListener {
            override fun onSuccess(result: Unit) {}
            override fun onApiProcessFailure(error: ShopApiError) {}
            override fun onFailure(exception: Exception) {}
        })
        NautilusCampaign.getFavoriteShopCampaignList(null, null, null, null, null, null, null, null, favoriteShop)
        assertEquals(listOf(4), (answer as List<*>).map { (it as NautilusCampaignInfo).campaignId })
    }

    @Test
    fun entryIsRecordedOnceAndRefusedForUnknownOrClosedCampaigns() {
        useBackend(
            """{"campaigns": [${campaign(1, "COMMON", PAST)},
              ${campaign(2, "COMMON", PAST, ""","useEndDatetime":"$PAST"""")}]}"""
        )
        assertNull(commonList(listOf(1), null, null).single().entryDatetime)
        NautilusCampaign.registerCampaign(1, null, NautilusCampaignType.COMMON, register)
        assertEquals(Unit, answer)
        assertNotNull(commonList(listOf(1), null, null).single().entryDatetime)

        NautilusCampaign.registerCampaign(1, null, NautilusCampaignType.COMMON, register)
        assertEquals(BackendJson.CONFLICT, (answer as NautilusCampaignApiError).code)
        NautilusCampaign.registerCampaign(1, null, NautilusCampaignType.PRIVATE, register)
        assertEquals(BackendJson.NOT_FOUND, (answer as NautilusCampaignApiError).code)
        NautilusCampaign.registerCampaign(2, null, NautilusCampaignType.COMMON, register)
        assertEquals(BackendJson.INVALID, (answer as NautilusCampaignApiError).code)
    }
}
