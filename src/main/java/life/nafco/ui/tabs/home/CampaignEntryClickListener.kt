/*
 * Responds to a tap on a campaign entry by logging an analytics event and then opening the
 * campaign detail screen.
 */
package life.nafco.ui.tabs.home

import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusAnalyticsEvent
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import life.nafco.NafcoAnalyticsEvent
import life.nafco.ui.tabs.campaign.detail.DetailCampaignActivity

class CampaignEntryClickListener(private val fragment: NafcoHomeFragment): CampaignEntryAdapter.OnCampaignItemClickListener {
    override fun onCampaignItemClick(content: NautilusCampaignInfo) {
        // The event is sent before navigation; a null title is logged as an empty string, while
        // the intent below receives the title unchanged, null included.
        NautilusAnalytics.sendEvent(
            NafcoAnalyticsEvent.TapCampaignFromTop(
                content.campaignId.toString(),
                content.campaignTitle ?: ""
            ) as NautilusAnalyticsEvent
        )
        fragment.startActivity(
            DetailCampaignActivity.createIntent(
                fragment.requireActivity(),
                content.campaignId, content.campaignType,
                content.campaignTitle, -1
            )
        )
    }
}
