/*
 * Gson model for an email change reply: a possibly null Token, plus Status and an optional
 * ErrorMessage.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class ChangeEmailResponse(
    @JvmField
    @SerializedName("Token")
    val token: String?,
    @JvmField
    @SerializedName("Status")
    val status: Int,
    @JvmField
    @SerializedName("ErrorMessage")
    val errorMessage: String?
)
