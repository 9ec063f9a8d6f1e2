/*
 * Acts as the listener that the onboarding navigation calls and passes both update dialogs to the
 * application, which shows them over this activity. On a fresh relaunch it may restart the checks,
 * and it always hands the intent's notification extras and coupon link on.
 */
package com.seldedex.ma2.app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.seldedex.ma2.R
import com.seldedex.ma2.app.maintenance.MAMaintenanceManager
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.appversioning.NautilusVersioning
import jp.valnerio.manager.BbManager

/**
 * The launcher, and the screen a push or a URL opens. It waits while the application runs the maintenance
 * and version checks, which end in the onboarding and the main screen; the update dialogs of the first
 * version check are shown here. Opened again while the process lives, it runs the same checks again, so the
 * same holds apply. The launch parameters are taken from its intent by the SDK.
 */
class SplashActivity : FragmentActivity(), NautilusOnboardingNavigation.NautilusOnboardingNavigationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Opened again while the process lives (the launcher, a push): the start-up checks run again, as
        // onNautilusInitialized runs them, and the application starts the onboarding if they let it.
        val app = application as MAApplication
        // A null savedInstanceState skips recreation after rotation. isInitialized skips a cold
        // start, where initialization has not yet finished.
        if (savedInstanceState == null && app.isInitialized().get()) {
            // The version check runs only in the callback, after the maintenance check has
            // completed.
            MAMaintenanceManager.checkMaintenance { NautilusVersioning.checkVersion(app) }
        }
        // A beacon content notification's tap: the SDK opens the content.
        BbManager.getInstance(this).onReceiveNotificationIntentExtras(intent.extras)
        // A coupon link from the camera app carries the coupon code in adj_creative; the home tab publishes it.
        intent.data?.takeIf { it.getQueryParameter("adj_creative") != null }?.let {
            MainActivity.setCouponUriFromCameraApp(it)
        }
    }

    /**
     * Called by the onboarding navigation; the application shows the dialog with this activity as
     * its host.
     */
    override fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        (application as MAApplication).showAppUpdateDialog(this, type)
    }

    /**
     * The message may be null; the application decides what to show in that case.
     */
    override fun showUpdateCheckFailedDialog(message: String?) {
        (application as MAApplication).showUpdateCheckFailedDialog(this, message)
    }
}
