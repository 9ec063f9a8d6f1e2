// Stand-in for the Nautilus SDK's banner (com.seldedex.ma2.banner), which no registry serves: one banner as the
// backend data file describes it, with where a tap leads (a web page, in the app or outside it, or an app screen).
package com.seldedex.ma2.banner

data class Banner(
    val bannerId: Int,
    val imagePath: String?,
    val webLink: NautilusBannerWebLink?,
    val appLink: NautilusBannerAppLink?,
)
