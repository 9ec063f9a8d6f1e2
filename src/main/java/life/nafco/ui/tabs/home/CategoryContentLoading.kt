/*
 * Waits for the content latch, then copies common and then private content into contentList and
 * builds the home section chosen by the category alias.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentCategory
import java.util.concurrent.CountDownLatch

suspend fun NafcoHomeFragment.awaitCategoryContent(
  latch: CountDownLatch,
  contentList: ArrayList<Content>,
  commonContentList: ArrayList<Content>,
  privateContentList: ArrayList<Content>,
  category: ContentCategory
) {
  latch.await()
  contentList.addAll(commonContentList)
  contentList.addAll(privateContentList)
  // Any other alias still fills contentList but builds no section.
  when (category.alias) {
    "nafco_online_store" -> setupOnlineStoreContent()
    "nafco_campaign" -> setupTwoOneStyleContent()
  }
}
