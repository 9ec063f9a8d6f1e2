/*
 * Callbacks for the actions a campaign row can report.
 */
package life.nafco.ui.tabs.campaign

import life.nafco.model.Campaign

interface IOClickCampaignButtonListener {
    fun onUseButtonClick(data: Campaign)
    fun onDetailButtonClick(data: Campaign)
    fun onCancelButtonButtonClick(data: Campaign)

}
