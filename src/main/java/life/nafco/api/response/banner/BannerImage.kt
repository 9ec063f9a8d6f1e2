/*
 * Moshi-mapped banner image whose single field, a nullable URL, comes from key url.
 */
package life.nafco.api.response.banner

import com.squareup.moshi.Json

data class BannerImage(
    @Json(name = "url") val url: String?,
)
