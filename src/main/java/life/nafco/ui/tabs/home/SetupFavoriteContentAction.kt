/*
 * Shows the favorite content strip on the home screen as a horizontal list, or hides it when there
 * is nothing to show.
 */
package life.nafco.ui.tabs.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.content.Content
import life.nafco.ui.adapter.FavoriteContentAdapter

internal class SetupFavoriteContentAction(
    private val contentList: List<Content>,
    private val fragment: NafcoHomeFragment
) {
    fun run() {
        if (contentList.isEmpty()) {
            // GONE also removes the strip's space from the layout.
            fragment.binding.favoriteContentLayout.visibility = View.GONE
        } else {
            fragment.binding.favoriteContentLayout.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(fragment.activity)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            fragment.binding.favoriteContentRecyclerview.layoutManager = layoutManager
            // A new adapter is built on each run, and its click listener is set before it is
            // attached to the recycler view.
            FavoriteContentAdapter(contentList).apply {
                setOnFavoriteItemClickListener(
                    FavoriteContentClickListener(fragment)
                )
                fragment.binding.favoriteContentRecyclerview.adapter = this
            }
        }
    }
}
