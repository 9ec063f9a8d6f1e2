/*
 * Routes main carousel banner clicks: in-app links go to NautilusNavigation, internal web links
 * open in WebUtil's web view, and external ones through WebUtil.openTab.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.banner.NautilusBannerAppLink
import com.seldedex.ma2.banner.NautilusBannerViewActionListener
import com.seldedex.ma2.banner.NautilusBannerWebLink

import life.nafco.WebUtil

class MainBannerActionListener(
    private val fragment: NafcoHomeFragment
) : NautilusBannerViewActionListener {

    override fun onClickBannerInAppLink(banner: Banner, link: NautilusBannerAppLink) {
        // A null transParam returns before navigate, so the click does nothing.
        NautilusNavigation.navigate(link.transParam ?: return)
    }

    override fun onClickBannerInternalLink(banner: Banner, link: NautilusBannerWebLink): Boolean {
        link.linkUrl?.let {
            val context = fragment.requireActivity()
            WebUtil.openWebView(context, it)
        }
        // True is returned whether or not a URL was present.
        return true
    }

    override fun onClickBannerExternalLink(banner: Banner, link: NautilusBannerWebLink): Boolean {
        link.linkUrl?.let {
            WebUtil.openTab(fragment.requireContext(), it)
        }
        return true
    }
}
