// Stand-in for the Nautilus SDK's coupon API (com.seldedex.ma2.coupon), which no registry serves. It answers from
// the backend data file (keys "coupons", "couponCategories", "prizeCouponTriggers") and records into it what the
// user does: uses and favourites (on the coupon, or on its publication in "prizeCouponExchanges" for a prize
// coupon), the prize coupons published to the user, and the action logs ("couponLogs").
package com.seldedex.ma2.coupon

import android.app.Activity
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.coupon.BackendJson.CONFLICT
import com.seldedex.ma2.coupon.BackendJson.INVALID
import com.seldedex.ma2.coupon.BackendJson.NOT_FOUND
import com.seldedex.ma2.shop.NautilusShop
import org.json.JSONObject

object NautilusCoupon {
    /** The app's own screens, started in place of the SDK's. */
    class Router {
        private val screens = mutableMapOf<NautilusCouponScreenType, Class<out Activity>>()

        fun register(type: NautilusCouponScreenType, activity: Class<out Activity>) {
            screens[type] = activity
        }

        internal fun screen(type: NautilusCouponScreenType): Class<out Activity>? = screens[type]
    }

    val router = Router()

    interface CouponCountResponseListener {
        fun onSuccess(result: Int)
        fun onApiProcessFailure(error: CouponApiError)
        fun onFailure(exception: Exception)
    }

    interface CategoryListResponseListener {
        fun onSuccess(result: List<CouponCategory>)
        fun onApiProcessFailure(error: CouponApiError)
        fun onFailure(exception: Exception)
    }

    interface CouponListResponseListener {
        fun onSuccess(result: List<Coupon>)
        fun onApiProcessFailure(error: CouponApiError)
        fun onFailure(exception: Exception)
    }

    interface PublishCouponResponseListener {
        fun onSuccess(result: List<PrizeCoupon>)
        fun onApiProcessFailure(error: CouponApiError)
        fun onFailure(exception: Exception)
    }

    interface UseCouponResponseListener {
        fun onSuccess(result: Unit)
        fun onApiProcessFailure(error: CouponApiError)
        fun onFailure(exception: Exception)
    }

    interface SendCouponLogResponseListener {
        fun onSuccess(result: Unit)
        fun onApiProcessFailure(error: CouponApiError)
        fun onFailure(exception: Exception)
    }

    interface UpdateFavoriteResponseListener {
        fun onSuccess(result: Unit)
        fun onApiProcessFailure(error: CouponApiError)
        fun onFailure(exception: Exception)
    }

    private fun error(e: BackendRefusal) = CouponApiError(e.code, e.message)

    // Counts: coupons of a kind published now whose publication started after the cut-off.

    fun getCommonCouponCount(after: NautilusZonedDateTime, listener: CouponCountResponseListener) =
        count(after, listener) { coupons(CouponType.COMMON) }

    fun getPrivateCouponCount(after: NautilusZonedDateTime, listener: CouponCountResponseListener) =
        count(after, listener) { coupons(CouponType.PRIVATE) }

    fun getFavoriteShopCouponCount(after: NautilusZonedDateTime, listener: CouponCountResponseListener) =
        count(after, listener) { coupons(CouponType.FAVORITE_SHOP) }

    /** Prize coupons count from their publication to this user. */
    fun getPrizeCouponCount(after: NautilusZonedDateTime, categoryIds: List<Int>?, listener: CouponCountResponseListener) =
        BackendJson.call({
            BackendJson.checkAfter(after)
            prizeCoupons().count { (coupon, publishedAt) ->
                publishedAt > after && (categoryIds == null || coupon.categoryIds.orEmpty().any { it in categoryIds })
            }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    private fun count(after: NautilusZonedDateTime, listener: CouponCountResponseListener, source: () -> List<Coupon>) =
        BackendJson.call({
            BackendJson.checkAfter(after)
            source().count { it.publishStartDateTime > after }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    fun getCouponCategoryList(listener: CategoryListResponseListener) =
        BackendJson.call({
            BackendJson.objects("couponCategories").map {
                CouponCategory(it.getInt("categoryId"), BackendJson.string(it, "categoryName"), BackendJson.string(it, "alias"))
            }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    // Lists: filtered by the arguments given (null = no filter), sorted by the keys, then paged.

    fun getCommonCouponList(
        offset: Int?, limit: Int?, after: NautilusZonedDateTime?, couponIds: List<Int>?, categoryIds: List<Int>?,
        shopIds: List<Int>?, sortKeys: List<CouponSortKey>?, favorited: Boolean?, listener: CouponListResponseListener,
    ) = list({ coupons(CouponType.COMMON) }, offset, limit, after, couponIds, categoryIds, shopIds, sortKeys, favorited, listener)

    fun getPrivateCouponList(
        offset: Int?, limit: Int?, after: NautilusZonedDateTime?, couponIds: List<Int>?, categoryIds: List<Int>?,
        shopIds: List<Int>?, sortKeys: List<CouponSortKey>?, favorited: Boolean?, listener: CouponListResponseListener,
    ) = list({ coupons(CouponType.PRIVATE) }, offset, limit, after, couponIds, categoryIds, shopIds, sortKeys, favorited, listener)

    fun getFavoriteShopCouponList(
        offset: Int?, limit: Int?, after: NautilusZonedDateTime?, couponIds: List<Int>?, categoryIds: List<Int>?,
        shopIds: List<Int>?, sortKeys: List<CouponSortKey>?, favorited: Boolean?, listener: CouponListResponseListener,
    ) = list({ coupons(CouponType.FAVORITE_SHOP) }, offset, limit, after, couponIds, categoryIds, shopIds, sortKeys, favorited, listener)

    /** Prize coupons are picked by [couponIdInfos] (a null exchangeId matches every publication of the coupon). */
    fun getPrizeCouponList(
        offset: Int?, limit: Int?, after: NautilusZonedDateTime?, categoryIds: List<Int>?, shopIds: List<Int>?,
        sortKeys: List<CouponSortKey>?, favorited: Boolean?, couponIdInfos: List<NautilusCouponIdInfo>?,
        listener: CouponListResponseListener,
    ) = list(
        {
            prizeCoupons().map { it.first }.filter { coupon ->
                couponIdInfos == null || couponIdInfos.any { it.couponId == coupon.couponId && (it.exchangeId == null || it.exchangeId == coupon.exchangeId) }
            }
        },
        offset, limit, after, null, categoryIds, shopIds, sortKeys, favorited, listener,
    )

    private fun list(
        source: () -> List<Coupon>, offset: Int?, limit: Int?, after: NautilusZonedDateTime?, couponIds: List<Int>?,
        categoryIds: List<Int>?, shopIds: List<Int>?, sortKeys: List<CouponSortKey>?, favorited: Boolean?,
        listener: CouponListResponseListener,
    ) = BackendJson.call({
        val found = source().filter { coupon ->
            (after == null || coupon.publishStartDateTime > after) &&
                (couponIds == null || coupon.couponId in couponIds) &&
                (categoryIds == null || coupon.categoryIds.orEmpty().any { it in categoryIds }) &&
                (shopIds == null || coupon.shopIds.orEmpty().any { it in shopIds }) &&
                (favorited == null || (coupon.isFavorited() == true) == favorited)
        }
        val sorted = sortKeys?.map { it.comparator() }?.reduceOrNull { a, b -> a.then(b) }?.let { found.sortedWith(it) } ?: found
        BackendJson.page(sorted, offset, limit)
    }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /**
     * Publishes the prize coupons that [trigger] names in "prizeCouponTriggers" ({"couponCodes": {code: [ids]},
     * "initialMemberRegistration": [ids]}), each once per user: a coupon already published to the user is left
     * out, so a second scan of the same code answers an empty list. An unknown code is refused.
     */
    fun publishPrizeCoupon(trigger: CouponPublishTrigger, listener: PublishCouponResponseListener) =
        BackendJson.call({
            val triggers = BackendJson.data().optJSONObject("prizeCouponTriggers") ?: JSONObject()
            val couponIds = when (trigger) {
                is CouponPublishTrigger.CouponPublishTriggerCouponCode ->
                    triggers.optJSONObject("couponCodes")?.let { BackendJson.ints(it, trigger.code) }
                        ?: throw BackendRefusal(NOT_FOUND, "unknown coupon code ${trigger.code}")
                is CouponPublishTrigger.CouponPublishTriggerInitialMemberRegistration ->
                    BackendJson.ints(triggers, "initialMemberRegistration").orEmpty()
            }
            val exchanges = BackendJson.array("prizeCouponExchanges")
            val published = BackendJson.objects("prizeCouponExchanges").map { it.getInt("couponId") }
            couponIds.filter { it !in published }.mapNotNull { id ->
                val template = couponRecord(id, CouponType.PRIZE) ?: return@mapNotNull null
                if (!BackendJson.published(BackendJson.date(template, "publishStartDateTime"), BackendJson.date(template, "publishEndDateTime"))) {
                    return@mapNotNull null
                }
                val exchangeId = BackendJson.objects("prizeCouponExchanges").maxOfOrNull { it.getInt("exchangeId") }?.plus(1) ?: 1
                exchanges.put(JSONObject().put("exchangeId", exchangeId).put("couponId", id).put("publishDateTime", BackendJson.now().dateTimeString))
                val coupon = toCoupon(template, exchangeId, null)
                PrizeCoupon(coupon.couponId, coupon.couponTitle, coupon.couponType, exchangeId, coupon.categoryIds)
            }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /**
     * Uses the coupon now: refused for an unknown coupon, outside its use period (publication, then use start
     * and end) or once its sheets (maxSheet; 0 = no limit) are used up.
     */
    fun useCoupon(useInfo: CouponUseInfo, shopId: Int?, staffCode: String?, listener: UseCouponResponseListener) =
        BackendJson.call({
            val coupon = useInfo.coupon
            val exchangeId = (useInfo as? CouponUseInfo.PrizeShopCouponUseInfo)?.exchangeId ?: coupon.exchangeId
            val record = userRecord(coupon.couponId, coupon.couponType, exchangeId)
            val current = current(coupon.couponId, coupon.couponType, exchangeId)
            if (!BackendJson.published(current.useStartDateTime ?: current.publishStartDateTime, current.useEndDateTime ?: current.publishEndDateTime)) {
                throw BackendRefusal(INVALID, "coupon ${coupon.couponId} is not usable now")
            }
            val maxSheet = current.maxSheet
            if (maxSheet != null && maxSheet != 0 && (current.useCount ?: 0) >= maxSheet) {
                throw BackendRefusal(CONFLICT, "coupon ${coupon.couponId} is used up")
            }
            record.put("couponUseDateTime", BackendJson.now().dateTimeString).put("useCount", (current.useCount ?: 0) + 1)
            BackendJson.array("couponUses").put(
                JSONObject().put("couponId", coupon.couponId).put("exchangeId", exchangeId ?: JSONObject.NULL)
                    .put("shopId", shopId ?: JSONObject.NULL).put("staffCode", staffCode ?: JSONObject.NULL)
                    .put("dateTime", BackendJson.now().dateTimeString)
            )
            Unit
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /** Records the logs; refused when one names a coupon the backend does not know. */
    fun sendCouponLog(couponLogList: List<CouponLog>, listener: SendCouponLogResponseListener) =
        BackendJson.call({
            couponLogList.forEach { current(it.coupon.couponId, it.coupon.couponType, it.coupon.exchangeId) }
            val logs = BackendJson.array("couponLogs")
            couponLogList.forEach {
                logs.put(
                    JSONObject().put("couponId", it.coupon.couponId).put("couponType", it.coupon.couponType?.name)
                        .put("exchangeId", it.coupon.exchangeId ?: JSONObject.NULL)
                        .put("dateTime", it.dateTime.dateTimeString).put("type", it.type.name)
                )
            }
            Unit
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /** Adds and removes favourites; refused, with nothing changed, when one coupon is unknown. */
    fun updateFavorite(add: List<NautilusCouponIdInfo>?, remove: List<NautilusCouponIdInfo>?, listener: UpdateFavoriteResponseListener) =
        BackendJson.call({
            val changes = add.orEmpty().map { favoriteRecord(it) to true } + remove.orEmpty().map { favoriteRecord(it) to false }
            changes.forEach { (record, favorited) -> record.put("favorited", favorited) }
        }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

    /** The end of the period in which a used coupon is still shown valid; null when it is not used. */
    fun calculateUsedCouponValidEndDate(coupon: Coupon): NautilusZonedDateTime? {
        val used = coupon.couponUseDateTime ?: return null
        val seconds = coupon.usedCouponValidSeconds ?: return null
        return DatetimeUtil.convertNautilusZonedDateTime(
            DatetimeUtil.parse(used.dateTimeString).toZonedDateTime().plusSeconds(seconds.toLong())
        )
    }

    // The backend's records.

    private fun couponRecord(couponId: Int, type: CouponType?): JSONObject? =
        BackendJson.objects("coupons").firstOrNull { it.getInt("couponId") == couponId && couponType(it) == type }

    private fun couponType(o: JSONObject) = BackendJson.string(o, "couponType")?.let { CouponType.valueOf(it) }

    /** Where the user's own state of a coupon is kept: its publication for a prize coupon, else the coupon. */
    private fun userRecord(couponId: Int, type: CouponType?, exchangeId: Int?): JSONObject =
        (if (type == CouponType.PRIZE) {
            BackendJson.objects("prizeCouponExchanges").firstOrNull { it.getInt("couponId") == couponId && it.getInt("exchangeId") == exchangeId }
        } else {
            couponRecord(couponId, type)
        }) ?: throw BackendRefusal(NOT_FOUND, "unknown coupon $couponId")

    private fun current(couponId: Int, type: CouponType?, exchangeId: Int?): Coupon {
        val record = userRecord(couponId, type, exchangeId)
        return if (type == CouponType.PRIZE) toCoupon(couponRecord(couponId, type)!!, exchangeId, record) else toCoupon(record, null, null)
    }

    private fun favoriteRecord(info: NautilusCouponIdInfo): JSONObject =
        if (info.exchangeId != null) {
            userRecord(info.couponId, CouponType.PRIZE, info.exchangeId)
        } else {
            BackendJson.objects("coupons").firstOrNull { it.getInt("couponId") == info.couponId }
                ?: throw BackendRefusal(NOT_FOUND, "unknown coupon ${info.couponId}")
        }

    /** Coupons of [type] published now; favourite-shop coupons only for the user's favourite shops. */
    private fun coupons(type: CouponType): List<Coupon> {
        val favoriteShops = if (type == CouponType.FAVORITE_SHOP) NautilusShop.favoriteShopIds() else null
        return BackendJson.objects("coupons").filter { couponType(it) == type }.map { toCoupon(it, null, null) }.filter {
            BackendJson.published(it.publishStartDateTime, it.publishEndDateTime) &&
                (favoriteShops == null || it.shopIds.orEmpty().any { id -> id in favoriteShops })
        }
    }

    /** The prize coupons published to the user and still published, each with the time of its publication. */
    private fun prizeCoupons(): List<Pair<Coupon, NautilusZonedDateTime>> =
        BackendJson.objects("prizeCouponExchanges").mapNotNull { exchange ->
            val template = couponRecord(exchange.getInt("couponId"), CouponType.PRIZE) ?: return@mapNotNull null
            toCoupon(template, exchange.getInt("exchangeId"), exchange) to BackendJson.date(exchange, "publishDateTime")!!
        }.filter { BackendJson.published(it.first.publishStartDateTime, it.first.publishEndDateTime) }

    private fun toCoupon(o: JSONObject, exchangeId: Int?, userState: JSONObject?): Coupon {
        val state = userState ?: o
        return Coupon(
            couponId = o.getInt("couponId"),
            couponType = couponType(o),
            exchangeId = exchangeId,
            couponTitle = BackendJson.string(o, "couponTitle"),
            couponText = BackendJson.string(o, "couponText"),
            noticeText = BackendJson.string(o, "noticeText"),
            barcodeText = BackendJson.string(o, "barcodeText"),
            couponImages = BackendJson.strings(o, "images")?.map { CouponImage(it) },
            categoryIds = BackendJson.ints(o, "categoryIds"),
            sortNumber = BackendJson.int(o, "sortNumber"),
            publishStartDateTime = BackendJson.date(o, "publishStartDateTime")!!,
            publishEndDateTime = BackendJson.date(o, "publishEndDateTime"),
            useStartDateTime = BackendJson.date(o, "useStartDateTime"),
            useEndDateTime = BackendJson.date(o, "useEndDateTime"),
            couponUseDateTime = BackendJson.date(state, "couponUseDateTime"),
            useType = BackendJson.string(o, "useType")?.let { CouponUseType.valueOf(it) },
            maxSheet = BackendJson.int(o, "maxSheet"),
            useCount = BackendJson.int(state, "useCount") ?: 0,
            favorited = state.optBoolean("favorited", false),
            shopIds = BackendJson.ints(o, "shopIds"),
            usedCouponValidSeconds = BackendJson.int(o, "usedCouponValidSeconds"),
        )
    }
}
