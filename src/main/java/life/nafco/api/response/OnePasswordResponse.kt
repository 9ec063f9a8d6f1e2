/*
 * Decodes a reply with a status and an optional error message, plus a nullable email and password
 * returned alongside them.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class OnePasswordResponse(
    @SerializedName("Status") val status: Int,
    @SerializedName("ErrorMessage") val errorMessage: String?,
    @SerializedName("Email") val email: String?,
    @SerializedName("Password") val password: String?
)
