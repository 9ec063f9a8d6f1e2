package jp.valnerio.worker.api.log

import com.google.gson.annotations.SerializedName

/**
 * One log upload: device state, the extras and the three log lists, sent as JSON.
 */
data class RequestBody(
    @SerializedName("key"                   ) val apiKey                : String,
    @SerializedName("current_time_millis"   ) val currentTimeMillis     : Long,
    @SerializedName("userdevice_id"         ) val userId                : Long,
    @SerializedName("advertising_id"        ) val advertisingId         : String,
    @SerializedName("device_manufacturer"   ) val deviceManufacturer    : String,
    @SerializedName("device_model"          ) val deviceModel           : String,
    @SerializedName("os_version"            ) val osVersion             : String,
    @SerializedName("sdk_version"           ) val sdkVersion            : String,
    @SerializedName("language"              ) val language              : String,
    @SerializedName("country"               ) val country               : String,
    @SerializedName("application_consent"   ) val applicationConsent    : Int,
    @SerializedName("location_authorization") val locationAuthorization : Int,
    @SerializedName("bluetooth_status"      ) val bluetoothStatus       : Int,
    @SerializedName("notification_settings" ) val notificationSettings  : Int,
    @SerializedName("extra1"                ) val extra1                : String,
    @SerializedName("extra2"                ) val extra2                : String,
    @SerializedName("beacon_logs"           ) val beaconLogs            : List<SendBeaconLog>,
    @SerializedName("content_logs"          ) val contentLogs           : List<SendContentLog>,
    @SerializedName("location_logs"         ) val locationLogs          : List<SendLocationLog>,
    @SerializedName("accuracy_authorization") val accuracyAuthorization : Int,
    @SerializedName("limit_ad_tracking"     ) val limitAdTracking       : Int,
    @SerializedName("appset_id"             ) val appsetId              : String
)
