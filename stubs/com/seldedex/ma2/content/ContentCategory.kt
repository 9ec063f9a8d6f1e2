// Stand-in for the Nautilus SDK's content category (com.seldedex.ma2.content), which no registry serves.
package com.seldedex.ma2.content

data class ContentCategory(val categoryId: Int, val alias: String?)
