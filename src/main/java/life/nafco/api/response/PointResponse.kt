/*
 * Gson-mapped points reply: an integer balance plus nullable last-updated date, time and
 * expiration, all kept as raw strings.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

data class PointResponse(
    @SerializedName("Points")
    val points: Int,
    @SerializedName("LastUpdatedDate")
    val lastUpdatedDate: String?,
    @SerializedName("LastUpdatedTime")
    val lastUpdatedTime: String?,
    @SerializedName("ExpirationDate")
    val expirationDate: String?,

    )
