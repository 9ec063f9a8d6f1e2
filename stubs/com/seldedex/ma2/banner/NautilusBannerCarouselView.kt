// Stand-in for the Nautilus SDK's banner carousel (com.seldedex.ma2.banner), which no registry serves: a plain
// horizontal strip of the banners of one category; a tap goes to the action listener by the kind of the link.
package com.seldedex.ma2.banner

import android.content.Context
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide

class NautilusBannerCarouselView(context: Context) : HorizontalScrollView(context) {
    private val strip = LinearLayout(context).also { addView(it) }
    private var actionListener: NautilusBannerViewActionListener? = null

    fun setBannerActionListener(listener: NautilusBannerViewActionListener) {
        actionListener = listener
    }

    /** Shows the banners of [category] published now; none when the category is unknown. */
    fun setCurrentBannerCategory(category: BannerCategory) {
        strip.removeAllViews()
        val banners = category.categoryId?.let { runCatching { bannersOf(it) }.getOrNull() }.orEmpty()
        val width = resources.displayMetrics.widthPixels
        banners.forEach { banner ->
            val image = ImageView(context).apply {
                adjustViewBounds = true
                setOnClickListener { onTap(banner) }
            }
            strip.addView(image, LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT))
            Glide.with(context).load(banner.imagePath).into(image)
            recordAction(banner, "view")
        }
    }

    internal fun onTap(banner: Banner) {
        recordAction(banner, "tap")
        val listener = actionListener ?: return
        banner.appLink?.let { listener.onClickBannerInAppLink(banner, it) }
        banner.webLink?.let { if (it.external) listener.onClickBannerExternalLink(banner, it) else listener.onClickBannerInternalLink(banner, it) }
    }
}
