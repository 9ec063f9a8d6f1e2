// Stand-in for the Nautilus SDK's favourite-shop list screen (com.seldedex.ma2.shop.view), which no registry
// serves: a plain screen listing the user's favourite shops, latest made favourite first; a tap opens the shop's
// detail.
package com.seldedex.ma2.shop.view

import android.app.Activity
import android.os.Bundle
import com.seldedex.ma2.shop.NautilusFavoriteShopSortOrder
import com.seldedex.ma2.shop.NautilusShop
import com.seldedex.ma2.shop.Shop
import com.seldedex.ma2.shop.ShopApiError
import com.seldedex.ma2.view.plainRows

class FavoriteShopListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val row = plainRows()
        NautilusShop.getFavoriteShopList(null, null, NautilusFavoriteShopSortOrder.DESCENDING, object : NautilusShop.ShopListResponseListener {
            override fun onSuccess(result: List<Shop>) {
                if (result.isEmpty()) row("お気に入り店舗はありません")
                result.forEach { shop ->
                    row(shop.shopName).setOnClickListener {
                        startActivity(ShopDetailActivity.createIntent(this@FavoriteShopListActivity, shop.shopId))
                    }
                }
            }

            override fun onApiProcessFailure(error: ShopApiError) {
                row(error.message)
            }

            override fun onFailure(exception: Exception) {
                row(exception.toString())
            }
        })
    }
}
