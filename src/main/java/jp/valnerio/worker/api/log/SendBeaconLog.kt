package jp.valnerio.worker.api.log

import com.google.gson.annotations.SerializedName

data class SendBeaconLog(
    @SerializedName("event_kind"         ) val eventKind          : Int,
    @SerializedName("detected_time"      ) val detectedTime       : Long,
    @SerializedName("latitude"           ) val latitude           : Double?,
    @SerializedName("longitude"          ) val longitude          : Double?,
    @SerializedName("timezone"           ) val timezone           : String,
    @SerializedName("accuracy_horizontal") val accuracyHorizontal : Float?,
    @SerializedName("accuracy_vertical"  ) val accuracyVertical   : Float?,
    @SerializedName("altitude"           ) val altitude           : Double?,
    @SerializedName("time_lag"           ) val timeLag            : Long,
    @SerializedName("debug"              ) val debug              : String,
    @SerializedName("rssi"               ) val rssi               : Int?,
    @SerializedName("group_ids"          ) val groupIds           : String,
    @SerializedName("wildcard_beacon_id" ) val wildcardBeaconId   : Long,
    @SerializedName("detected_distance"  ) val detectedDistance   : Float,
    @SerializedName("address"            ) val address            : String,
    @SerializedName("beacon_id"          ) val beaconId           : Long,
    @SerializedName("noticed"            ) val noticed            : Int,
    @SerializedName("uuid"               ) val uuid               : String,
    @SerializedName("major"              ) val major              : Int,
    @SerializedName("minor"              ) val minor              : Int
)
