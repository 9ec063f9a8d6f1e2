/*
 * Top-level envelope that Gson decodes from the reply: a status string, an optional message and
 * optional data.
 */
package jp.valnerio.worker.api.content

import com.google.gson.annotations.SerializedName

data class ResponseBody(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("data")
    val data: ResponseData?
)
