/*
 * Opens the detail screen for a tapped two-one style content item, passing its id and type to the
 * detail activity.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.view.ContentDetailActivity

import life.nafco.ui.adapter.TwoOneStyleContentAdapter

class TwoOneStyleItemClickHandler(
    private val fragment: NafcoHomeFragment
) : TwoOneStyleContentAdapter.OnTwoOneStyleItemClickListener {

    override fun onTwoOneStyleItemClick(content: Content) {
        // Taps on content with no type are ignored and open nothing.
        val contentType = content.contentType ?: return

        val intent = ContentDetailActivity.createIntent(
            fragment.requireActivity(),
            content.contentId,
            contentType
        )
        fragment.startActivity(intent)
    }
}
