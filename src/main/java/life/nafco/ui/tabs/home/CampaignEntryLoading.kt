/*
 * Blocks until the campaign latch reaches zero, then merges the common, private and favorite-shop
 * results into one list, sorts it, appends it to campaignEntryList and builds the campaign
 * section.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.campaign.NautilusCampaignInfo
import java.util.concurrent.CountDownLatch

suspend fun NafcoHomeFragment.awaitCampaignEntries(
  latch: CountDownLatch,
  commonCampaignList: ArrayList<NautilusCampaignInfo>,
  privateContentList: ArrayList<NautilusCampaignInfo>,
  favoriteShopCampaignList: ArrayList<NautilusCampaignInfo>
) {
  latch.await()
  // Highest sortNo comes first; ties go to the greater publish-start string, compared as text.
  ArrayList<NautilusCampaignInfo>().apply {
    addAll(commonCampaignList)
    addAll(privateContentList)
    addAll(favoriteShopCampaignList)
  }
    .sortedWith(compareByDescending<NautilusCampaignInfo> { it.sortNo }.thenByDescending { it.publishStartDatetime.dateTimeString })
    .let { campaignEntryList.addAll(it) }
  setupCampaignEntry()
}
