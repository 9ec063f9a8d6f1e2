// Stand-in for the Nautilus SDK's banner category (com.seldedex.ma2.banner), which no registry serves.
package com.seldedex.ma2.banner

data class BannerCategory(val categoryId: Int?, val alias: String?)
