// Stand-in for the Nautilus SDK's campaign sort key (com.seldedex.ma2.campaign), which no registry serves:
// RELEASE_DATETIME is the start of publication.
package com.seldedex.ma2.campaign

enum class NautilusCampaignSortKeyName { RELEASE_DATETIME }
