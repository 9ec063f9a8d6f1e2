/*
 * Opens the content detail screen for a tapped notice item, starting it from the home fragment.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.view.ContentDetailActivity

import life.nafco.ui.adapter.NoticeContentAdapter

class NoticeItemClickListener(
    private val fragment: NafcoHomeFragment
) : NoticeContentAdapter.OnNoticeItemClickListener {

    override fun onNoticeItemClick(content: Content) {
        // A notice with no contentType opens nothing.
        val contentType = content.contentType ?: return
        // This throws when the fragment is detached, unlike the online store listener, which
        // returns quietly.
        val activity = fragment.requireActivity()
        fragment.startActivity(ContentDetailActivity.createIntent(activity, content.contentId, contentType))
    }
}
