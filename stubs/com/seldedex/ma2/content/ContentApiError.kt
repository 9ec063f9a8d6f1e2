// Stand-in for the Nautilus SDK's content API error (com.seldedex.ma2.content), which no registry serves: the
// backend's refusal of a call (invalid parameter, ...).
package com.seldedex.ma2.content

data class ContentApiError(val code: Int, val message: String?)
