// Stand-in for the Nautilus SDK's shop API error (com.seldedex.ma2.shop), which no registry serves: the
// backend's refusal of a call (unknown shop, invalid parameter).
package com.seldedex.ma2.shop

data class ShopApiError(val code: Int, val message: String?)
