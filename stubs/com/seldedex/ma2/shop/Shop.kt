// Stand-in for the Nautilus SDK's shop (com.seldedex.ma2.shop), which no registry serves. distance is in metres
// from the location a search was made for (null without one).
package com.seldedex.ma2.shop

data class Shop(
    val shopId: Int,
    val shopName: String?,
    val distance: Double?,
    val shopImageList: List<ShopImage>?,
    val shopLinkList: List<ShopLink>?,
) {
    data class ShopImage(val imagePath: String?)

    data class ShopLink(val sortNumber: Int, val url: String?)
}
