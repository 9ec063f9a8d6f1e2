// Stand-in for the Nautilus SDK's shop API (com.seldedex.ma2.shop), which no registry serves. It answers from the
// backend data file (key "shops": id, name, latitude, longitude, prefecture, city, categoryIds, tags, images,
// links) and records the user's favourite shops into it ("favoriteShops": shopId, registeredDateTime).
package com.seldedex.ma2.shop

import android.location.Location
import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.BackendRefusal
import org.json.JSONArray
import org.json.JSONObject

object NautilusShop {
    interface ShopListResponseListener {
        fun onSuccess(result: List<Shop>)
        fun onApiProcessFailure(error: ShopApiError)
        fun onFailure(exception: Exception)
    }

    interface UpdateFavoriteResponseListener {
        fun onSuccess(result: Unit)
        fun onApiProcessFailure(error: ShopApiError)
        fun onFailure(exception: Exception)
    }

    private fun error(e: BackendRefusal) = ShopApiError(e.code, e.message)

    /**
     * Shops matching every argument given (null = no filter), nearest first when a [location] is given, else in
     * the data file's order; [radius] (metres) needs a location. Then [offset] and [limit] page the answer.
     */
    fun searchShop(
        offset: Int?, limit: Int?, location: Location?, keyword: String?, radius: Int?, shopIds: List<Int>?,
        categoryIds: List<Int>?, prefecture: String?, city: String?, tags: List<String>?, favoriteOnly: Boolean?,
        listener: ShopListResponseListener,
    ) = BackendJson.call({
        if (radius != null && location == null) throw BackendRefusal(BackendJson.INVALID, "a radius needs a location")
        val favorites = favoriteShopIds()
        val found = BackendJson.objects("shops").filter { o ->
            (keyword == null || BackendJson.string(o, "shopName").orEmpty().contains(keyword)) &&
                (shopIds == null || o.getInt("shopId") in shopIds) &&
                (categoryIds == null || BackendJson.ints(o, "categoryIds").orEmpty().any { it in categoryIds }) &&
                (prefecture == null || BackendJson.string(o, "prefecture") == prefecture) &&
                (city == null || BackendJson.string(o, "city") == city) &&
                (tags == null || BackendJson.strings(o, "tags").orEmpty().any { it in tags }) &&
                (favoriteOnly == null || (o.getInt("shopId") in favorites) == favoriteOnly)
        }.map { o -> toShop(o, location?.let { distance(it, o) }) }
            .filter { radius == null || it.distance!! <= radius }
        BackendJson.page(if (location != null) found.sortedBy { it.distance } else found, offset, limit)
    }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /** Adds and removes favourite shops; refused, with nothing changed, when one shop is unknown. */
    fun updateFavorite(add: List<Int>?, remove: List<Int>?, listener: UpdateFavoriteResponseListener) =
        BackendJson.call({
            val known = BackendJson.objects("shops").map { it.getInt("shopId") }
            (add.orEmpty() + remove.orEmpty()).firstOrNull { it !in known }?.let {
                throw BackendRefusal(BackendJson.NOT_FOUND, "unknown shop $it")
            }
            val kept = BackendJson.objects("favoriteShops").filter { it.getInt("shopId") !in remove.orEmpty() }
            val added = add.orEmpty().distinct().filter { id -> kept.none { it.getInt("shopId") == id } }
                .map { JSONObject().put("shopId", it).put("registeredDateTime", BackendJson.now().dateTimeString) }
            BackendJson.data().put("favoriteShops", JSONArray(kept + added))
            Unit
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /** The favourite shops in the order they were made favourites (ties keep the record order). */
    fun getFavoriteShopList(offset: Int?, limit: Int?, order: NautilusFavoriteShopSortOrder, listener: ShopListResponseListener) =
        BackendJson.call({
            val shops = BackendJson.objects("shops")
            val favorites = BackendJson.objects("favoriteShops").sortedBy { BackendJson.date(it, "registeredDateTime") }
                .let { if (order == NautilusFavoriteShopSortOrder.DESCENDING) it.reversed() else it }
                .mapNotNull { f -> shops.firstOrNull { it.getInt("shopId") == f.getInt("shopId") }?.let { toShop(it, null) } }
            BackendJson.page(favorites, offset, limit)
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    internal fun favoriteShopIds(): List<Int> = BackendJson.objects("favoriteShops").map { it.getInt("shopId") }

    private fun distance(from: Location, shop: JSONObject): Double {
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, shop.getDouble("latitude"), shop.getDouble("longitude"), result)
        return result[0].toDouble()
    }

    private fun toShop(o: JSONObject, distance: Double?) = Shop(
        shopId = o.getInt("shopId"),
        shopName = BackendJson.string(o, "shopName"),
        distance = distance,
        shopImageList = BackendJson.strings(o, "images")?.map { Shop.ShopImage(it) },
        shopLinkList = o.optJSONArray("links")?.let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.map { Shop.ShopLink(it.getInt("sortNumber"), BackendJson.string(it, "url")) }
        },
    )
}
