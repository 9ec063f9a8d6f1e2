// Stand-in for the Nautilus SDK's route set-up (com.seldedex.ma2.navigation), which no registry serves: the
// SDK's own routes (the notification history, the content list, the favourite-shop list and a shop's detail, and
// the stamp-card and stamp-rally lists, through the screens the app registered with their routers) and the
// onboarding.
package com.seldedex.ma2.navigation

import android.app.Application
import android.content.Intent
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.content.view.ContentListActivity
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListActivity
import com.seldedex.ma2.shop.view.FavoriteShopListActivity
import com.seldedex.ma2.shop.view.ShopDetailActivity
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyScreenType
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyUI
import com.seldedex.ma2.stamp_ui.NautilusStampCardScreenType
import com.seldedex.ma2.stamp_ui.NautilusStampCardUI

fun addRoutesFromNautilus(application: Application) {
    NautilusNavigation.register(CoreAppNavigation.NOTIFICATION_LIST.path, NautilusNavigation.ActivityHandler { context, _ ->
        Intent(context, NautilusNotificationListActivity::class.java)
    })
    NautilusNavigation.register(CoreAppNavigation.CONTENT_LIST.path, NautilusNavigation.ActivityHandler { context, _ ->
        Intent(context, ContentListActivity::class.java)
    })
    NautilusNavigation.register(CoreAppNavigation.FAVORITE_SHOP.path, NautilusNavigation.ActivityHandler { context, _ ->
        Intent(context, FavoriteShopListActivity::class.java)
    })
    NautilusNavigation.register("shop_detail", NautilusNavigation.ActivityHandler { context, parameters ->
        ShopDetailActivity.createIntent(context, parameters.getValue(NautilusNavigation.PARAMETER_VALUE).toInt())
    })
    NautilusNavigation.register("stamp_card_list", NautilusNavigation.ActivityHandler { context, _ ->
        NautilusStampCardUI.router.createIntent(context, NautilusStampCardScreenType.STAMP_CARD_LIST)
    })
    NautilusNavigation.register("stamp_rally_list", NautilusNavigation.ActivityHandler { context, _ ->
        NautilusStampRallyUI.router.createIntent(context, NautilusStampRallyScreenType.STAMP_RALLY_LIST)
    })
}

fun addOnboardingNavigation(application: Application) {
    NautilusOnboardingNavigation.initialize(application)
}
