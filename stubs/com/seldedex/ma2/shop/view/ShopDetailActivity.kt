// Stand-in for the Nautilus SDK's shop detail screen (com.seldedex.ma2.shop.view), which no registry serves: a
// plain screen that shows the name and links of the shop it is started for; a tap on a link opens its page.
package com.seldedex.ma2.shop.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.seldedex.ma2.shop.NautilusShop
import com.seldedex.ma2.shop.Shop
import com.seldedex.ma2.shop.ShopApiError
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.seldedex.ma2.view.plainRows

class ShopDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val row = plainRows()
        val shopId = intent.getIntExtra(SHOP_ID, 0)
        NautilusShop.searchShop(null, null, null, null, null, listOf(shopId), null, null, null, null, null, object : NautilusShop.ShopListResponseListener {
            override fun onSuccess(result: List<Shop>) {
                val shop = result.firstOrNull() ?: return run { row("店舗が見つかりません") }
                row(shop.shopName)
                shop.shopLinkList.orEmpty().sortedBy { it.sortNumber }.mapNotNull { it.url }.forEach { url ->
                    row(url).setOnClickListener {
                        NautilusWebHelper.launchUrl(this@ShopDetailActivity, Uri.parse(url), URLBrowseType.WEB_VIEW)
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

    companion object {
        private const val SHOP_ID = "nautilus_shop_id"

        fun createIntent(context: Context, shopId: Int): Intent =
            Intent(context, ShopDetailActivity::class.java).putExtra(SHOP_ID, shopId)
    }
}
