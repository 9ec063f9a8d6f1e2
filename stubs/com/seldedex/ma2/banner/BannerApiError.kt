// Stand-in for the Nautilus SDK's banner API error (com.seldedex.ma2.banner), which no registry serves: the
// backend's refusal of a call (unknown category, ...).
package com.seldedex.ma2.banner

data class BannerApiError(val code: Int, val message: String?)
