package jp.valnerio.worker.api

import com.google.gson.annotations.SerializedName

/**
 * Content of the beacon list and of a wildcard-beacon answer. The keys are named, since one
 * parser maps snake_case and the other does not.
 */
data class Content (
    @SerializedName("content_id"                    ) val contentId                   : Long,
    @SerializedName("content_url_android"           ) val contentUrlAndroid           : String,
    @SerializedName("content_rich_url_android"      ) val contentRichUrlAndroid       : String,
    @SerializedName("content_img_url_android"       ) val contentImgUrlAndroid        : String,
    @SerializedName("content_title"                 ) val contentTitle                : String,
    @SerializedName("content_msg"                   ) val contentMsg                  : String,
    @SerializedName("content_thumbnail_rect_android") val contentThumbnailRectAndroid : String,
    @SerializedName("content_popup_interval"        ) val contentPopupInterval        : Int,
    @SerializedName("content_popup_event"           ) val contentPopupEvent           : Int,
    @SerializedName("content_pub_from"              ) val contentPubFrom              : String,
    @SerializedName("content_pub_to"                ) val contentPubTo                : String,
    @SerializedName("content_settings"              ) val contentSettings             : List<ContentSetting>?
)
