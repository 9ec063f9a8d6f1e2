// Stand-in for the Nautilus SDK's listener of the campaign categories (com.seldedex.ma2.campaign), which no
// registry serves.
package com.seldedex.ma2.campaign

interface NautilusGetCampaignCategoryListResponseListener {
    fun onSuccess(categoryList: List<NautilusCampaignCategory>?)
    fun onApiProcessFailure(error: NautilusCampaignApiError)
    fun onFailure(exception: Exception)
}
