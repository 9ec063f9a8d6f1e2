/*
 * Gson-mapped registration reply: integer status code and nullable error message.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("Status")
    val status: Int,
    @SerializedName("ErrorMessage")
    val errorMessage: String?
)
