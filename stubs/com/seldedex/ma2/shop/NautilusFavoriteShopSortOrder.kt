// Stand-in for the Nautilus SDK's favourite-shop order (com.seldedex.ma2.shop), which no registry serves: by the
// time each shop was made a favourite.
package com.seldedex.ma2.shop

enum class NautilusFavoriteShopSortOrder { ASCENDING, DESCENDING }
