/*
 * Gson model for the registration reply; DeviceTokenWorker succeeds only when status equals OK.
 */
package jp.valnerio.worker.api.devicetoken

import com.google.gson.annotations.SerializedName

data class ResponseBody(
    @SerializedName("status")
    val status: String,

    @SerializedName("message")
    val message: String?,

    @SerializedName("data")
    val data: String?
)
