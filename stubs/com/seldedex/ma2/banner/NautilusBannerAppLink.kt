// Stand-in for the Nautilus SDK's banner app link (com.seldedex.ma2.banner), which no registry serves: the
// navigation path of an app screen.
package com.seldedex.ma2.banner

data class NautilusBannerAppLink(val transParam: String?)
