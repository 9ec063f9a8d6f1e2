/*
 * Gson envelope for the API key reply: status text, optional message and optional data.
 */
package jp.valnerio.worker.api.apikey

import com.google.gson.annotations.SerializedName

data class ResponseBody(
    @SerializedName("status"  ) val status  : String,
    @SerializedName("message" ) val message : String?,
    @SerializedName("data"    ) val data    : ResponseData?
)
