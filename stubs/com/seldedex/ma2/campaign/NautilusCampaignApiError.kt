// Stand-in for the Nautilus SDK's campaign API error (com.seldedex.ma2.campaign), which no registry serves: the
// backend's refusal of a call (unknown campaign, already entered, outside the entry period, ...).
package com.seldedex.ma2.campaign

data class NautilusCampaignApiError(val code: Int, val message: String?)
