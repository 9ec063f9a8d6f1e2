/*
 * Same shape as the mail reply: a numeric status and a nullable error message, both decoded by
 * Gson.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class MemberRegisterResponse(
    @SerializedName("Status") val status: Int,
    @SerializedName("ErrorMessage") val errorMessage: String?
)
