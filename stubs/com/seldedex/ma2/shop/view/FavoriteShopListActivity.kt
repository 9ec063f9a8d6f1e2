// Stand-in for the Nautilus SDK's favourite-shop list screen (com.seldedex.ma2.shop.view), which no registry
// serves: a plain screen listing the user's favourite shops, latest made favourite first; a tap opens the shop's
// detail.
package com.seldedex.ma2.shop.view

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.seldedex.ma2.shop.NautilusFavoriteShopSortOrder
import com.seldedex.ma2.shop.NautilusShop
import com.seldedex.ma2.shop.Shop
import com.seldedex.ma2.shop.ShopApiError

class FavoriteShopListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(rows) })
        fun row(text: String?) = TextView(this).apply {
            this.text = text
            setPadding(32, 32, 32, 32)
            rows.addView(this)
        }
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
