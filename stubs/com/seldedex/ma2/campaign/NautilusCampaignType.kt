// Stand-in for the Nautilus SDK's campaign kind (com.seldedex.ma2.campaign), which no registry serves.
package com.seldedex.ma2.campaign

enum class NautilusCampaignType { COMMON, PRIVATE, FAVORITE_SHOP }
