package com.seldedex.ma2.app

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation

/**
 * The launcher, and the screen a push or a URL opens. It waits while the application runs the maintenance
 * and version checks, which end in the onboarding and the main screen; the update dialogs of the first
 * version check are shown here. The launch parameters are taken from its intent by the SDK.
 */
class SplashActivity : FragmentActivity(), NautilusOnboardingNavigation.NautilusOnboardingNavigationListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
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
