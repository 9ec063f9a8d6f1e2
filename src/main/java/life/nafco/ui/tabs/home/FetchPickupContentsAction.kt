/*
 * Waits on a latch, merges the common and private content lists into the fragment's pickup list,
 * then asks the fragment to build the notice view.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.content.Content
import java.util.concurrent.CountDownLatch

internal class FetchPickupContentsAction(
    private val latch: CountDownLatch,
    private val fragment: NafcoHomeFragment,
    private val commonContentList: ArrayList<Content>,
    private val privateContentList: ArrayList<Content>
) {
    fun run() {
        // Blocks until both content lists have been filled
        latch.await()
        // Appends with common items first; entries already in the list are kept.
        fragment.pickupContentList.addAll(commonContentList)
        fragment.pickupContentList.addAll(privateContentList)
        fragment.setupNoticeContent()
    }
}
