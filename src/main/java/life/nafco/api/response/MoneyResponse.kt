/*
 * Decodes a money amount together with its last update date, update time and expiration date, with
 * all three kept as nullable text.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class  MoneyResponse(
    @SerializedName("Money") val money: Int,
    @SerializedName("LastUpdatedDate") val lastUpdatedDate: String?,
    @SerializedName("LastUpdatedTime") val lastUpdatedTime: String?,
    @SerializedName("ExpirationDate") val expirationDate: String?
)
