/*
 * Moshi-mapped banner set whose contents list defaults to empty when constructed without one.
 */
package life.nafco.api.response.banner

import com.squareup.moshi.Json

data class NafcoBannerSet(
    @Json(name = "contents") val contents: List<BannerData> = listOf(),
)
