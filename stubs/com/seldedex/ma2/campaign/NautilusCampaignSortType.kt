// Stand-in for the Nautilus SDK's campaign sort direction (com.seldedex.ma2.campaign), which no registry serves.
package com.seldedex.ma2.campaign

enum class NautilusCampaignSortType { ASC, DESC }
