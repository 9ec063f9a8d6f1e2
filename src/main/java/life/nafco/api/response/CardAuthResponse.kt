/*
 * Gson model for a card authentication reply, mapping the JSON Status code and an optional
 * ErrorMessage.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class CardAuthResponse(
        @JvmField
        @SerializedName("Status")
        val status: Int,
        @JvmField
        @SerializedName("ErrorMessage")
        val errorMessage: String?
)
