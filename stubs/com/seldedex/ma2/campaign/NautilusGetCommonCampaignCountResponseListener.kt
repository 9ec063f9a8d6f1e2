// Stand-in for the Nautilus SDK's listener of a campaign count (com.seldedex.ma2.campaign), which no registry serves.
package com.seldedex.ma2.campaign

interface NautilusGetCommonCampaignCountResponseListener {
    fun onSuccess(count: Int)
    fun onApiProcessFailure(error: NautilusCampaignApiError)
    fun onFailure(exception: Exception)
}
