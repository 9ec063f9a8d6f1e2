// Stand-in for the Nautilus SDK's campaign API (com.seldedex.ma2.campaign), which no registry serves. It answers
// from the backend data file (keys "campaigns" and "campaignCategories") and records the user's entries into it
// (entryDatetime of the campaign).
package com.seldedex.ma2.campaign

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.BackendRefusal
import com.seldedex.ma2.shop.NautilusShop
import org.json.JSONObject

object NautilusCampaign {
    private fun error(e: BackendRefusal) = NautilusCampaignApiError(e.code, e.message)

    // Counts: campaigns of a kind published now whose publication started after the cut-off.

    fun getCommonCampaignCount(after: NautilusZonedDateTime, listener: NautilusGetCommonCampaignCountResponseListener) =
        BackendJson.call({ count(NautilusCampaignType.COMMON, after) }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    fun getPrivateCampaignCount(after: NautilusZonedDateTime, listener: NautilusGetPrivateCampaignCountResponseListener) =
        BackendJson.call({ count(NautilusCampaignType.PRIVATE, after) }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    fun getFavoriteShopCampaignCount(after: NautilusZonedDateTime, listener: NautilusGetFavoriteShopCampaignCountResponseListener) =
        BackendJson.call({ count(NautilusCampaignType.FAVORITE_SHOP, after) }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    private fun count(type: NautilusCampaignType, after: NautilusZonedDateTime): Int {
        BackendJson.checkAfter(after)
        return campaigns(type).count { it.publishStartDatetime > after }
    }

    fun getCampaignCategoryList(listener: NautilusGetCampaignCategoryListResponseListener) =
        BackendJson.call({
            BackendJson.objects("campaignCategories").map {
                NautilusCampaignCategory(it.getInt("categoryId"), it.getString("alias"), it.getString("categoryName"))
            }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    // Lists: filtered by the arguments given (null = no filter), sorted, then paged.

    fun getCommonCampaignList(
        campaignIds: List<Int>?, offset: Int?, limit: Int?, categoryIds: List<Int>?, shopIds: List<Int>?,
        after: NautilusZonedDateTime?, entered: Boolean?, sort: NautilusCampaignSort?,
        listener: NautilusGetCommonCampaignListResponseListener,
    ) = BackendJson.call(
        { list(NautilusCampaignType.COMMON, campaignIds, offset, limit, categoryIds, shopIds, after, entered, sort) },
        listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure,
    )

    fun getPrivateCampaignList(
        campaignIds: List<Int>?, offset: Int?, limit: Int?, categoryIds: List<Int>?, shopIds: List<Int>?,
        after: NautilusZonedDateTime?, entered: Boolean?, sort: NautilusCampaignSort?,
        listener: NautilusGetPrivateCampaignListResponseListener,
    ) = BackendJson.call(
        { list(NautilusCampaignType.PRIVATE, campaignIds, offset, limit, categoryIds, shopIds, after, entered, sort) },
        listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure,
    )

    fun getFavoriteShopCampaignList(
        campaignIds: List<Int>?, offset: Int?, limit: Int?, categoryIds: List<Int>?, shopIds: List<Int>?,
        after: NautilusZonedDateTime?, entered: Boolean?, sort: NautilusCampaignSort?,
        listener: NautilusGetFavoriteShopCampaignListResponseListener,
    ) = BackendJson.call(
        { list(NautilusCampaignType.FAVORITE_SHOP, campaignIds, offset, limit, categoryIds, shopIds, after, entered, sort) },
        listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure,
    )

    private fun list(
        type: NautilusCampaignType, campaignIds: List<Int>?, offset: Int?, limit: Int?, categoryIds: List<Int>?,
        shopIds: List<Int>?, after: NautilusZonedDateTime?, entered: Boolean?, sort: NautilusCampaignSort?,
    ): List<NautilusCampaignInfo> {
        val found = campaigns(type).filter { campaign ->
            (campaignIds == null || campaign.campaignId in campaignIds) &&
                (categoryIds == null || campaign.categoryIdList.orEmpty().any { it in categoryIds }) &&
                (shopIds == null || campaign.shopIds.orEmpty().any { it in shopIds }) &&
                (after == null || campaign.publishStartDatetime > after) &&
                (entered == null || (campaign.entryDatetime != null) == entered)
        }
        return BackendJson.page(sort?.let { found.sortedWith(it.comparator()) } ?: found, offset, limit)
    }

    /**
     * Enters the user in the campaign now: refused for an unknown campaign (id and type), outside its use period
     * (publication, then use start and end) or when the user has entered it already.
     */
    fun registerCampaign(campaignId: Int, shopId: Int?, type: NautilusCampaignType, listener: NautilusRegisterCampaignResponseListener) =
        BackendJson.call({
            val record = BackendJson.objects("campaigns").firstOrNull { it.getInt("campaignId") == campaignId && it.getString("campaignType") == type.name }
                ?: throw BackendRefusal(BackendJson.NOT_FOUND, "unknown campaign $campaignId")
            val campaign = toCampaign(record)
            if (!BackendJson.published(campaign.useStartDatetime ?: campaign.publishStartDatetime, campaign.useEndDatetime ?: campaign.publishEndDatetime)) {
                throw BackendRefusal(BackendJson.INVALID, "campaign $campaignId is not open for entry")
            }
            if (campaign.entryDatetime != null) throw BackendRefusal(BackendJson.CONFLICT, "campaign $campaignId is entered already")
            record.put("entryDatetime", BackendJson.now().dateTimeString).put("entryShopId", shopId ?: JSONObject.NULL)
        }, { listener.onSuccess() }, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /** Campaigns of [type] published now; favourite-shop campaigns only for the user's favourite shops. */
    private fun campaigns(type: NautilusCampaignType): List<NautilusCampaignInfo> {
        val favoriteShops = if (type == NautilusCampaignType.FAVORITE_SHOP) NautilusShop.favoriteShopIds() else null
        return BackendJson.objects("campaigns").filter { it.getString("campaignType") == type.name }.map(::toCampaign).filter {
            BackendJson.published(it.publishStartDatetime, it.publishEndDatetime) &&
                (favoriteShops == null || it.shopIds.orEmpty().any { id -> id in favoriteShops })
        }
    }

    private fun toCampaign(o: JSONObject) = NautilusCampaignInfo(
        campaignId = o.getInt("campaignId"),
        campaignType = NautilusCampaignType.valueOf(o.getString("campaignType")),
        campaignTitle = BackendJson.string(o, "campaignTitle"),
        campaignText = o.optString("campaignText"),
        noticeText = BackendJson.string(o, "noticeText"),
        campaignImageList = o.optJSONArray("images")?.let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.map {
                NautilusCampaignInfo.NautilusCampaignImage(BackendJson.string(it, "imagePath"), it.optDouble("aspectRatio", 1.0))
            }
        },
        sortNo = BackendJson.int(o, "sortNo"),
        publishStartDatetime = BackendJson.date(o, "publishStartDatetime")!!,
        publishEndDatetime = BackendJson.date(o, "publishEndDatetime"),
        useStartDatetime = BackendJson.date(o, "useStartDatetime"),
        useEndDatetime = BackendJson.date(o, "useEndDatetime"),
        entryDatetime = BackendJson.date(o, "entryDatetime"),
        categoryIdList = BackendJson.ints(o, "categoryIds"),
        shopIds = BackendJson.ints(o, "shopIds"),
    )
}
