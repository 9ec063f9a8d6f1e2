/*
 * Gson model for an address lookup reply. Address1 to Address3 map to nullable fields, so any
 * absent part arrives as null.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class GetAddressResponse(
        @JvmField
        @SerializedName("Address1")
        val address1: String?,
        @JvmField
        @SerializedName("Address2")
        val address2: String?,
        @JvmField
        @SerializedName("Address3")
        val address3: String?
)
