/*
 * Moshi-mapped web parameters: a required href string, nullable flags backForwardBtn and withCid,
 * and a nullable webViewTitle.
 */
package life.nafco.api.response.banner

import com.squareup.moshi.Json

data class WebParam(
    @Json(name = "href") val href: String,
    @Json(name = "backForwardBtn") val backForwardBtn: Boolean?,
    @Json(name = "webViewTitle") val webViewTitle: String?,
    @Json(name = "withCid") val withCid: Boolean?,
)
