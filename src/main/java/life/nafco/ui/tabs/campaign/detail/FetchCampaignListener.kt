/*
 * Callback pair for fetching a campaign; failure passes no error details.
 */
package life.nafco.ui.tabs.campaign.detail

import life.nafco.model.Campaign

interface FetchCampaignListener {
    fun onSuccess(campaign: Campaign)
    fun onFailure()
}
