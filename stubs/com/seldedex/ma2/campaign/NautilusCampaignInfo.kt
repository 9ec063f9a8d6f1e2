// Stand-in for the Nautilus SDK's campaign (com.seldedex.ma2.campaign), which no registry serves: one campaign as
// the backend data file describes it, with the time this user entered it (entryDatetime). Serializable, as the
// app's Campaign model that holds it is.
package com.seldedex.ma2.campaign

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import java.io.Serializable

data class NautilusCampaignInfo(
    val campaignId: Int,
    val campaignType: NautilusCampaignType,
    val campaignTitle: String?,
    val campaignText: String,
    val noticeText: String?,
    val campaignImageList: List<NautilusCampaignImage>?,
    val sortNo: Int?,
    val publishStartDatetime: NautilusZonedDateTime,
    val publishEndDatetime: NautilusZonedDateTime?,
    val useStartDatetime: NautilusZonedDateTime?,
    val useEndDatetime: NautilusZonedDateTime?,
    val entryDatetime: NautilusZonedDateTime?,
    val categoryIdList: List<Int>?,
    internal val shopIds: List<Int>?,
) : Serializable {
    /** aspectRatio is width / height. */
    data class NautilusCampaignImage(val imagePath: String?, val aspectRatio: Double) : Serializable
}
