package com.seldedex.ma2.app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import jp.valnerio.manager.BbManager

/**
 * The launcher, and the screen a push or a URL opens. It waits while the application runs the maintenance
 * and version checks, which end in the onboarding and the main screen; the update dialogs of the first
 * version check are shown here. Opened again once they are over, it goes on to the onboarding itself. The
 * launch parameters are taken from its intent by the SDK.
 */
class SplashActivity : FragmentActivity(), NautilusOnboardingNavigation.NautilusOnboardingNavigationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Opened again while the process lives (the launcher, a push): the start-up checks are over.
        if (savedInstanceState == null && (application as MAApplication).isInitialized().get()) {
            NautilusOnboardingNavigation.startOnboarding()
        }
        // A beacon content notification's tap: the SDK opens the content.
        BbManager.getInstance(this).onReceiveNotificationIntentExtras(intent.extras)
        // A coupon link from the camera app carries the coupon code in adj_creative; the home tab publishes it.
        intent.data?.takeIf { it.getQueryParameter("adj_creative") != null }?.let {
            MainActivity.setCouponUriFromCameraApp(it)
        }
    }

    override fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        (application as MAApplication).showAppUpdateDialog(this, type)
    }

    override fun showUpdateCheckFailedDialog(message: String?) {
        (application as MAApplication).showUpdateCheckFailedDialog(this, message)
    }
}
