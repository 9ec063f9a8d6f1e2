/*
 * Opens the content detail screen for a tapped online store item, starting it from the home
 * fragment.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.view.ContentDetailActivity

import life.nafco.ui.adapter.OnlineStoreContentAdapter

class OnlineStoreItemClickListener(private val fragment: NafcoHomeFragment) :
    OnlineStoreContentAdapter.OnOnlineStoreItemClickListener {

    override fun onOnlineStoreItemClick(content: Content) {
        // A detached fragment has a null activity, so the tap is dropped instead of throwing; a
        // missing contentType is dropped the same way.
        val activity = fragment.activity ?: return
        val contentType = content.contentType ?: return
        fragment.startActivity(
            ContentDetailActivity.createIntent(activity, content.contentId, contentType)
        )
    }
}
