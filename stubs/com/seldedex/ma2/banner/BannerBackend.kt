// Part of the stand-in for the Nautilus SDK's banner API (com.seldedex.ma2.banner), which no registry serves: it
// answers from the backend data file (keys "bannerCategories" and "banners") and keeps the banner action logs
// (views and taps) until they are flushed into "bannerActionLogs".
@file:JvmName("BannerBackend")

package com.seldedex.ma2.banner

import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.BackendRefusal
import org.json.JSONObject

private val pendingActionLogs = mutableListOf<JSONObject>()

private fun error(e: BackendRefusal) = BannerApiError(e.code, e.message)

internal fun bannerCategories(listener: NautilusBanner.CategoryListResponseListener) =
    BackendJson.call({
        BackendJson.objects("bannerCategories").map { BannerCategory(BackendJson.int(it, "categoryId"), BackendJson.string(it, "alias")) }
    }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

internal fun banners(categoryId: Int, listener: NautilusBanner.BannerListResponseListener) =
    BackendJson.call({ bannersOf(categoryId) }, listener::onSuccess, { listener.onApiProcessFailure(error(it)) }, listener::onFailure)

internal fun bannersOf(categoryId: Int): List<Banner> {
    if (BackendJson.objects("bannerCategories").none { BackendJson.int(it, "categoryId") == categoryId }) {
        throw BackendRefusal(BackendJson.NOT_FOUND, "unknown banner category $categoryId")
    }
    return BackendJson.objects("banners").filter {
        it.getInt("categoryId") == categoryId &&
            BackendJson.published(BackendJson.date(it, "publishStartDateTime"), BackendJson.date(it, "publishEndDateTime"))
    }.sortedWith(compareBy(nullsLast<Int>()) { BackendJson.int(it, "sortNumber") }).map { o ->
        val link = o.optJSONObject("link")
        val type = link?.let { BackendJson.string(it, "type") }
        Banner(
            bannerId = o.getInt("bannerId"),
            imagePath = BackendJson.string(o, "imagePath"),
            webLink = if (type == "internal" || type == "external") NautilusBannerWebLink(BackendJson.string(link, "linkUrl"), type == "external") else null,
            appLink = if (type == "app") NautilusBannerAppLink(BackendJson.string(link, "transParam")) else null,
        )
    }
}

/** Records that [banner] was shown ("view") or tapped ("tap"). */
internal fun recordAction(banner: Banner, action: String) {
    synchronized(pendingActionLogs) {
        pendingActionLogs += JSONObject().put("bannerId", banner.bannerId).put("action", action).put("dateTime", BackendJson.now().dateTimeString)
    }
}

internal fun flushActionLog(listener: NautilusBanner.SendBannerLogResponseListener) =
    BackendJson.call({
        synchronized(pendingActionLogs) {
            val sent = BackendJson.array("bannerActionLogs")
            pendingActionLogs.forEach { sent.put(it) }
            pendingActionLogs.clear()
        }
    }, { listener.onSuccess() }, listener::onFailure, listener::onFailure)
