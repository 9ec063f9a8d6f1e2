// Stand-in for the Nautilus SDK's banner tap listener (com.seldedex.ma2.banner), which no registry serves. The
// web-link callbacks answer whether the app handled the link.
package com.seldedex.ma2.banner

interface NautilusBannerViewActionListener {
    fun onClickBannerInAppLink(banner: Banner, link: NautilusBannerAppLink)
    fun onClickBannerInternalLink(banner: Banner, link: NautilusBannerWebLink): Boolean
    fun onClickBannerExternalLink(banner: Banner, link: NautilusBannerWebLink): Boolean
}
