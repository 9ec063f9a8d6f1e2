// Stand-in for the Nautilus SDK's coupon category (com.seldedex.ma2.coupon), which no registry serves.
package com.seldedex.ma2.coupon

data class CouponCategory(val categoryId: Int, val categoryName: String?, val alias: String?)
