// Stand-in for the Nautilus SDK's route names (com.seldedex.ma2.navigation), which no registry serves.
package com.seldedex.ma2.navigation

enum class CoreAppNavigation(val path: String) {
    NOTIFICATION_LIST("notification_list"),
    CAMPAIGN_LIST("campaign_list"),
    CONTENT_LIST("content_list"),
    FAVORITE_SHOP("favorite_shop"),
}
