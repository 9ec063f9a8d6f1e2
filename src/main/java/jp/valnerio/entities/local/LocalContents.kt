/*
 * A content as checked before it pops up: its event, publication period, popup interval in seconds
 * (null counts as none) and send settings.
 */
package jp.valnerio.entities.local

data class LocalContents(
    val id: Long,
    val contentUrl: String,
    val contentRichUrl: String,
    val contentImageUrl: String,
    val contentTitle: String,
    val contentMessage: String,
    val contentThumbnailRect: String,
    val contentPopupInterval: Int?,
    val contentPopupEvent: Int,
    val contentPubFrom: String,
    val contentPubTo: String,
    val sendSettings: List<LocalContentSendSetting>
)
