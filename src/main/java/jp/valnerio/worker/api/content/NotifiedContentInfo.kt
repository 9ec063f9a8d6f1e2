/*
 * Holds one notified content entry as Gson maps it from JSON, with each property bound to a
 * snake_case server key by @SerializedName.
 */
package jp.valnerio.worker.api.content

import com.google.gson.annotations.SerializedName

/**
 * Send datetime and thumbnail rect are kept as unparsed strings, so any parsing falls to the
 * caller.
 */
data class NotifiedContentInfo(
    @SerializedName("content_id")
    val id : Long,
    @SerializedName("content_title")
    val title : String,
    @SerializedName("content_msg")
    val contentMsg : String,
    @SerializedName("content_url_android")
    val contentUrl : String,
    @SerializedName("content_rich_url_android")
    val contentRichUrl: String,
    @SerializedName("content_img_url_android")
    val contentImageUrl : String,
    @SerializedName("content_thumbnail_rect_android")
    val contentThumbnailRect : String,
    @SerializedName("content_send_category")
    val contentSendCategory : Int,
    @SerializedName("content_send_datetime")
    val contentSendDatetime : String
)
