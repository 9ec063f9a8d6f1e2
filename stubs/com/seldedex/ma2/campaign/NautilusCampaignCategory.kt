// Stand-in for the Nautilus SDK's campaign category (com.seldedex.ma2.campaign), which no registry serves.
package com.seldedex.ma2.campaign

data class NautilusCampaignCategory(val categoryId: Int, val alias: String, val categoryName: String)
