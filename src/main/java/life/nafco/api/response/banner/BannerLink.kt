/*
 * Moshi-mapped banner link: a required type string and optional web parameters.
 */
package life.nafco.api.response.banner

import com.squareup.moshi.Json

data class BannerLink(
    @Json(name = "type") val type: String,
    @Json(name = "webParam") val webParam: WebParam?,
)
