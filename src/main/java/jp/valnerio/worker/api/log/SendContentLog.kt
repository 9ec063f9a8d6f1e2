package jp.valnerio.worker.api.log

import com.google.gson.annotations.SerializedName

data class SendContentLog(
    @SerializedName("log_category"       ) val logCategory        : Int,
    @SerializedName("beacon_id"          ) val beaconId           : Long,
    @SerializedName("timezone"           ) val timezone           : String,
    @SerializedName("detected_time"      ) val detectedTime       : Long,
    @SerializedName("contents_id"        ) val contentsId         : Long,
    @SerializedName("group_id"           ) val groupId            : Long,
    @SerializedName("usergroup_id"       ) val userGroupId        : Long,
    @SerializedName("serial_id"          ) val serialId           : String,
    @SerializedName("latitude"           ) val latitude           : Double?,
    @SerializedName("longitude"          ) val longitude          : Double?,
    @SerializedName("altitude"           ) val altitude           : Double?,
    @SerializedName("accuracy_horizontal") val accuracyHorizontal : Float?,
    @SerializedName("accuracy_vertical"  ) val accuracyVertical   : Float?,
    @SerializedName("time_lag"           ) val timeLag            : Long
)
