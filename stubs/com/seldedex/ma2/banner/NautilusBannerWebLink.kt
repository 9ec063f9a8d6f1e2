// Stand-in for the Nautilus SDK's banner web link (com.seldedex.ma2.banner), which no registry serves: external
// links open outside the app.
package com.seldedex.ma2.banner

data class NautilusBannerWebLink(val linkUrl: String?, internal val external: Boolean)
