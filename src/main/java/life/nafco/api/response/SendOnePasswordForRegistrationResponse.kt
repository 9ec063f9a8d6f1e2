/*
 * Gson-mapped reply to the registration one-password request: integer status plus nullable error
 * message.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class SendOnePasswordForRegistrationResponse(
    @SerializedName("Status")
    val status: Int,
    @SerializedName("ErrorMessage")
    val errorMessage: String?,
)
