package jp.valnerio.worker.api

import com.google.gson.annotations.SerializedName

/**
 * When a content may pop up: days, hours, excluded dates and whether national holidays are
 * excluded (1).
 */
data class ContentSetting (
    @SerializedName("content_send_setting_id") val contentSendSettingId : Long,
    @SerializedName("is_nopop_natlholiday"   ) val isNopopNatlholiday   : Int,
    @SerializedName("nopop_date"             ) val nopopDate            : String,
    @SerializedName("popup_day"              ) val popupDay             : String,
    @SerializedName("popup_start_time"       ) val popupStartTime       : String,
    @SerializedName("popup_end_time"         ) val popupEndTime         : String
)
