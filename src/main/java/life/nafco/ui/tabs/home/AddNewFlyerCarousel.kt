/*
 * Builds a banner carousel for the given category, routes its clicks to NewFlyerActionListener for
 * this fragment, and appends it to the layout.
 */
package life.nafco.ui.tabs.home

import android.widget.LinearLayout

import com.seldedex.ma2.banner.BannerCategory
import com.seldedex.ma2.banner.NautilusBanner

suspend fun NafcoHomeFragment.addNewFlyerCarousel(
        layout: LinearLayout,
        category: BannerCategory
) {
    // A null carousel view ends the call quietly, so nothing is added.
    val bannerCarouselView = NautilusBanner.getBannerCarouselView(layout.context) ?: return
    bannerCarouselView.setCurrentBannerCategory(category)
    bannerCarouselView.setBannerActionListener(NewFlyerActionListener(this))
    layout.addView(bannerCarouselView)
}
