/*
 * Opens the content detail screen when a favorite item is tapped.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.view.ContentDetailActivity
import life.nafco.ui.adapter.FavoriteContentAdapter

class FavoriteContentClickListener(private val fragment: NafcoHomeFragment): FavoriteContentAdapter.OnFavoriteItemClickListener {
    override fun onFavoriteItemClick(content: Content) {
        // Items without a content type are skipped, so tapping them does nothing.
        content.contentType?.let {
            fragment.startActivity(
                ContentDetailActivity.createIntent(fragment.requireActivity(), content.contentId, it)
            )
        }
    }
}
