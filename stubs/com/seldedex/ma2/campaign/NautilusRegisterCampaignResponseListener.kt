// Stand-in for the Nautilus SDK's listener of a campaign entry (com.seldedex.ma2.campaign), which no registry serves.
package com.seldedex.ma2.campaign

interface NautilusRegisterCampaignResponseListener {
    fun onSuccess()
    fun onApiProcessFailure(error: NautilusCampaignApiError)
    fun onFailure(exception: Exception)
}
