// Stand-in for the Nautilus SDK's campaign sort (com.seldedex.ma2.campaign), which no registry serves.
package com.seldedex.ma2.campaign

data class NautilusCampaignSort(val keyName: NautilusCampaignSortKeyName, val sortType: NautilusCampaignSortType) {
    internal fun comparator(): Comparator<NautilusCampaignInfo> {
        val ascending: Comparator<NautilusCampaignInfo> = when (keyName) {
            NautilusCampaignSortKeyName.RELEASE_DATETIME -> compareBy { it.publishStartDatetime }
        }
        return if (sortType == NautilusCampaignSortType.DESC) ascending.reversed() else ascending
    }
}
