// Stand-in for the Nautilus SDK's content (com.seldedex.ma2.content), which no registry serves: one content
// (news, article) as the backend data file describes it.
package com.seldedex.ma2.content

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class Content(
    val contentId: Int,
    val contentType: ContentType?,
    val contentTitle: String?,
    val contentImages: List<ContentImage>?,
    internal val contentText: String?,
    internal val categoryIds: List<Int>?,
    internal val shopIds: List<Int>?,
    internal val sortNumber: Int?,
    internal val publishStartDateTime: NautilusZonedDateTime,
    internal val publishEndDateTime: NautilusZonedDateTime?,
    internal val favorited: Boolean,
) {
    data class ContentImage(val imageUrl: String?)
}
