package jp.valnerio.worker.api.log

import com.google.gson.annotations.SerializedName

data class SendLocationLog(
    @SerializedName("event_kind"         ) val eventKind          : Int,
    @SerializedName("latitude"           ) val latitude           : Double,
    @SerializedName("longitude"          ) val longitude          : Double,
    @SerializedName("accuracy_horizontal") val accuracyHorizontal : Float,
    @SerializedName("accuracy_vertical"  ) val accuracyVertical   : Float,
    @SerializedName("altitude"           ) val altitude           : Double,
    @SerializedName("location_date"      ) val locationDate       : Long,
    @SerializedName("local_time"         ) val localTime          : Long,
    @SerializedName("debug"              ) val debug              : String,
    @SerializedName("timezone"           ) val timezone           : String
)
