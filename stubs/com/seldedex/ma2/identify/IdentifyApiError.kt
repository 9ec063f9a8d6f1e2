// Stand-in for the Nautilus SDK's identify API error (com.seldedex.ma2.identify), which no registry serves: the
// backend's refusal of a call (invalid parameter).
package com.seldedex.ma2.identify

data class IdentifyApiError(val code: Int, val message: String?)
