/*
 * Carries a login reply decoded by Gson: a status code with an optional token, email and error
 * message.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("Token") val token: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("Status") val status: Int,
    @SerializedName("ErrorMessage") val errorMessage: String?
)
