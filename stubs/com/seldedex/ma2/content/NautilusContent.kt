// Stand-in for the Nautilus SDK's content API (com.seldedex.ma2.content), which no registry serves. It answers
// from the backend data file (keys "contents" and "contentCategories"); the user's favourites are the contents
// marked "favorited" there.
package com.seldedex.ma2.content

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.BackendRefusal
import com.seldedex.ma2.shop.NautilusShop
import org.json.JSONObject

object NautilusContent {
    interface ContentCountResponseListener {
        fun onSuccess(result: Int)
        fun onApiProcessFailure(error: ContentApiError)
        fun onFailure(exception: Exception)
    }

    interface CategoryListResponseListener {
        fun onSuccess(categoryList: List<ContentCategory>)
        fun onApiProcessFailure(error: ContentApiError)
        fun onFailure(exception: Exception)
    }

    interface ContentListResponseListener {
        fun onSuccess(result: List<Content>)
        fun onApiProcessFailure(error: ContentApiError)
        fun onFailure(exception: Exception)
    }

    private fun error(e: BackendRefusal) = ContentApiError(e.code, e.message)

    // Counts: contents of a kind published now whose publication started after the cut-off.

    fun getCommonContentCount(after: NautilusZonedDateTime, listener: ContentCountResponseListener) = count(ContentType.COMMON, after, listener)

    fun getPrivateContentCount(after: NautilusZonedDateTime, listener: ContentCountResponseListener) = count(ContentType.PRIVATE, after, listener)

    fun getFavoriteShopContentCount(after: NautilusZonedDateTime, listener: ContentCountResponseListener) =
        count(ContentType.FAVORITE_SHOP, after, listener)

    private fun count(type: ContentType, after: NautilusZonedDateTime, listener: ContentCountResponseListener) =
        BackendJson.call({
            BackendJson.checkAfter(after)
            contents(type).count { it.publishStartDateTime > after }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    fun getContentCategoryList(listener: CategoryListResponseListener) =
        BackendJson.call({
            BackendJson.objects("contentCategories").map { ContentCategory(it.getInt("categoryId"), BackendJson.string(it, "alias")) }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    // Lists: filtered by the arguments given (null = no filter), sorted by the keys in turn, then paged.

    fun getCommonContentList(
        offset: Int?, limit: Int?, after: NautilusZonedDateTime?, contentIds: List<Int>?, categoryIds: List<Int>?,
        shopIds: List<Int>?, sortKeys: List<ContentSortKey>?, favorited: Boolean?, listener: ContentListResponseListener,
    ) = list(ContentType.COMMON, offset, limit, after, contentIds, categoryIds, shopIds, sortKeys, favorited, listener)

    fun getPrivateContentList(
        offset: Int?, limit: Int?, after: NautilusZonedDateTime?, contentIds: List<Int>?, categoryIds: List<Int>?,
        shopIds: List<Int>?, sortKeys: List<ContentSortKey>?, favorited: Boolean?, listener: ContentListResponseListener,
    ) = list(ContentType.PRIVATE, offset, limit, after, contentIds, categoryIds, shopIds, sortKeys, favorited, listener)

    /** The user's favourite contents of every kind, newest publication first. */
    fun getFavoriteContentList(listener: ContentListResponseListener) =
        BackendJson.call({
            ContentType.values().flatMap { contents(it) }.filter { it.favorited }.sortedByDescending { it.publishStartDateTime }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    private fun list(
        type: ContentType, offset: Int?, limit: Int?, after: NautilusZonedDateTime?, contentIds: List<Int>?,
        categoryIds: List<Int>?, shopIds: List<Int>?, sortKeys: List<ContentSortKey>?, favorited: Boolean?,
        listener: ContentListResponseListener,
    ) = BackendJson.call({
        val found = contents(type).filter { content ->
            (after == null || content.publishStartDateTime > after) &&
                (contentIds == null || content.contentId in contentIds) &&
                (categoryIds == null || content.categoryIds.orEmpty().any { it in categoryIds }) &&
                (shopIds == null || content.shopIds.orEmpty().any { it in shopIds }) &&
                (favorited == null || content.favorited == favorited)
        }
        val sorted = sortKeys?.map { it.comparator() }?.reduceOrNull { a, b -> a.then(b) }?.let { found.sortedWith(it) } ?: found
        BackendJson.page(sorted, offset, limit)
    }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /** For the SDK's detail screen: the published content of that id and kind. */
    internal fun find(contentId: Int, type: ContentType): Content? = contents(type).firstOrNull { it.contentId == contentId }

    /** Contents of [type] published now; favourite-shop contents only for the user's favourite shops. */
    private fun contents(type: ContentType): List<Content> {
        val favoriteShops = if (type == ContentType.FAVORITE_SHOP) NautilusShop.favoriteShopIds() else null
        return BackendJson.objects("contents").filter { it.getString("contentType") == type.name }.map(::toContent).filter {
            BackendJson.published(it.publishStartDateTime, it.publishEndDateTime) &&
                (favoriteShops == null || it.shopIds.orEmpty().any { id -> id in favoriteShops })
        }
    }

    private fun toContent(o: JSONObject) = Content(
        contentId = o.getInt("contentId"),
        contentType = ContentType.valueOf(o.getString("contentType")),
        contentTitle = BackendJson.string(o, "contentTitle"),
        contentImages = BackendJson.strings(o, "images")?.map { Content.ContentImage(it) },
        contentText = BackendJson.string(o, "contentText"),
        categoryIds = BackendJson.ints(o, "categoryIds"),
        shopIds = BackendJson.ints(o, "shopIds"),
        sortNumber = BackendJson.int(o, "sortNumber"),
        publishStartDateTime = BackendJson.date(o, "publishStartDateTime")!!,
        publishEndDateTime = BackendJson.date(o, "publishEndDateTime"),
        favorited = o.optBoolean("favorited", false),
    )
}
