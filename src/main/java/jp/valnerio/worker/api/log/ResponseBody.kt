package jp.valnerio.worker.api.log

import com.google.gson.annotations.SerializedName

data class ResponseBody(
    @SerializedName("status"  ) val status  : String,
    @SerializedName("message" ) val message : String?
)
