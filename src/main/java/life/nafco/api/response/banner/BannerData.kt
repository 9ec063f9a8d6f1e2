/*
 * Moshi-mapped banner entry: numeric id, a required image and an optional link.
 */
package life.nafco.api.response.banner

import com.squareup.moshi.Json

data class BannerData(
    @Json(name = "id") val id: Int,
    @Json(name = "image") val image: BannerImage,
    @Json(name = "link") val link: BannerLink?,
)
