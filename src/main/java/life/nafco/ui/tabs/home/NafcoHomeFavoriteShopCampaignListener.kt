/*
 * Collects campaigns from favorite shops into the shared list and counts down the latch in each
 * callback, so awaitCampaignEntries can merge the results once every request has answered.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.campaign.NautilusCampaignApiError
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.seldedex.ma2.campaign.NautilusGetFavoriteShopCampaignListResponseListener
import java.util.concurrent.CountDownLatch

class NafcoHomeFavoriteShopCampaignListener(
  private val fragment: NafcoHomeFragment,
  private val latch: CountDownLatch,
  private val favoriteShopCampaignList: ArrayList<NautilusCampaignInfo>
): NautilusGetFavoriteShopCampaignListResponseListener {
  /**
   * Plain failures show nothing but still count down; without this the waiting coroutine would
   * block indefinitely.
   */
  override fun onFailure(exception: java.lang.Exception) {
    latch.countDown()
  }

  override fun onApiProcessFailure(error: NautilusCampaignApiError) {
    fragment.showApiFailureMessage()
    latch.countDown()
  }

  override fun onSuccess(campaignList: MutableList<NautilusCampaignInfo>?) {
    favoriteShopCampaignList.addAll(campaignList ?: mutableListOf())
    latch.countDown()
  }
}
