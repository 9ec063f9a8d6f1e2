// Stand-in for the ad service's manager (com.seldedex.ma2.custom.ad), which can't be had here: a plain stand-in
// that has no ads to show, so a banner container stays empty, and an interstitial closes at once, reporting so
// to its callback.
package com.seldedex.ma2.custom.ad

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.seldedex.ma2.tools.logging.Plank

class ArutanaAdManager(private val activity: FragmentActivity, private val lifecycle: Lifecycle) {
    private var userId: String? = null

    fun setUserId(userId: String?) {
        this.userId = userId
    }

    /** [onClosed] runs when the interstitial is gone. */
    fun showInterstitial(onClosed: () -> Unit) {
        Plank.d("ArutanaAdManager", "no interstitial to show")
        onClosed()
    }

    fun showBanner(container: FrameLayout) {
        Plank.d("ArutanaAdManager", "no banner to show in $container")
    }

    fun showVideo() {
        Plank.d("ArutanaAdManager", "no video to show")
    }
}
