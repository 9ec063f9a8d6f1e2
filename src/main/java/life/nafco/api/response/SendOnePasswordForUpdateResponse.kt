/*
 * Same Gson-mapped shape for the update one-password reply: integer status and nullable error.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class SendOnePasswordForUpdateResponse(
    @SerializedName("Status")
    val status: Int,
    @SerializedName("ErrorMessage")
    val errorMessage: String?,
)
