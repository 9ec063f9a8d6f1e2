package com.seldedex.ma2.banner

import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NautilusBannerTest {
    @Test
    fun carouselTapsGoByLinkKindAndTheirLogsAreFlushed() {
        useBackend(
            """{"bannerCategories": [{"categoryId":1,"alias":"slide_banner"}],
              "banners": [{"bannerId":2,"categoryId":1,"sortNumber":2,"publishStartDateTime":"$PAST","link":{"type":"external","linkUrl":"http://127.0.0.1/b"}},
                          {"bannerId":1,"categoryId":1,"sortNumber":1,"publishStartDateTime":"$PAST","link":{"type":"app","transParam":"top"}}]}"""
        )
        var banners: List<Banner>? = null
        var refused: BannerApiError? = null
        val listener = object : NautilusBanner.BannerListResponseListener {
            override fun onSuccess(result: MutableList<Banner>) { banners = result }
            override fun onApiProcessFailure(error: BannerApiError) { refused = error }
            override fun onFailure(exception: Exception) {}
        }
        NautilusBanner.getBannerList(3, listener)
        assertEquals(BackendJson.NOT_FOUND, refused!!.code)
        NautilusBanner.getBannerList(1, listener)
        assertEquals(listOf(1, 2), banners!!.map { it.bannerId })

        val taps = mutableListOf<String?>()
        val carousel = NautilusBanner.getBannerCarouselView(RuntimeEnvironment.getApplication())
        carousel.setBannerActionListener(object : NautilusBannerViewActionListener {
            override fun onClickBannerInAppLink(banner: Banner, link: NautilusBannerAppLink) { taps += "app ${link.transParam}" }
            override fun onClickBannerInternalLink(banner: Banner, link: NautilusBannerWebLink) = taps.add("internal ${link.linkUrl}")
            override fun onClickBannerExternalLink(banner: Banner, link: NautilusBannerWebLink) = taps.add("external ${link.linkUrl}")
        })
        carousel.setCurrentBannerCategory(BannerCategory(1, "slide_banner"))
        banners!!.forEach { carousel.onTap(it) }
        assertEquals(listOf("app top", "external http://127.0.0.1/b"), taps)

        NautilusBanner.flushBannerActionLog(object : NautilusBanner.SendBannerLogResponseListener {
            override fun onSuccess() {}
            override fun onFailure(throwable: Throwable) {}
        })
        val logs = NautilusBackend.data(RuntimeEnvironment.getApplication()).getJSONArray("bannerActionLogs")
        assertEquals(
            listOf("1 view", "2 view", "1 tap", "2 tap"),
            (0 until logs.length()).map { logs.getJSONObject(it).let { l -> "${l.getInt("bannerId")} ${l.getString("action")}" } },
        )
    }
}
