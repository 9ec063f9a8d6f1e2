// Stand-in for the Nautilus SDK's content kind (com.seldedex.ma2.content), which no registry serves.
package com.seldedex.ma2.content

enum class ContentType { COMMON, PRIVATE, FAVORITE_SHOP }
