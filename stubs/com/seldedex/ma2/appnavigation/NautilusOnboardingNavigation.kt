// Stand-in for the Nautilus SDK's onboarding (com.seldedex.ma2.appnavigation), which no registry serves. The
// onboarding shows the app's terms of use until they are accepted once, then the main screen (both app screens,
// started by class name). The outcome of the version check goes to the screen in front: one that implements
// NautilusOnboardingNavigationListener shows it itself, another FragmentActivity gets the SDK's dialogs; with no
// screen in front it waits for the next one.
package com.seldedex.ma2.appnavigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.seldedex.ma2.apputil.AppSettings

object NautilusOnboardingNavigation {
    private var application: Application? = null
    private var pending: ((Activity) -> Unit)? = null

    internal fun initialize(application: Application) {
        this.application = application
        application.unregisterActivityLifecycleCallbacks(Deliverer)
        application.registerActivityLifecycleCallbacks(Deliverer)
    }

    @JvmStatic
    fun startOnboarding() {
        val context = application ?: return
        context.startActivity(NautilusOnboardingActivity.createIntent(context, false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun showAppUpdateDialog(type: NautilusAppUpdateType) = deliver { activity ->
        when {
            activity is NautilusOnboardingNavigationListener -> activity.showAppUpdateDialog(type)
            activity !is FragmentActivity -> Unit
            type == NautilusAppUpdateType.REQUIRED -> AppSettings.showUpdateRequiredDialog(activity)
            else -> AppSettings.showUpdateAvailableDialog(activity, object : AppSettings.UpdateAvailableDialogListener {
                override fun onDismiss() = startOnboarding()
            })
        }
    }

    /** Without a listener in front, the failure is shown and the screen closes, as the app can't go on. */
    @JvmStatic
    fun showUpdateCheckFailedDialog(message: String?) = deliver { activity ->
        if (activity is NautilusOnboardingNavigationListener) {
            activity.showUpdateCheckFailedDialog(message)
        } else if (activity is FragmentActivity) {
            AlertDialog.Builder(activity)
                .setMessage(message ?: "バージョン情報の取得に失敗しました。")
                .setPositiveButton("閉じる", null)
                .setOnDismissListener { activity.finish() }
                .show()
        }
    }

    /** The terms of use once more, from the app's menu. */
    @JvmStatic
    fun navigateIntroduction(): Intent? = application?.let { NautilusOnboardingActivity.createIntent(it, true) }

    private fun deliver(show: (Activity) -> Unit) {
        val activity = com.seldedex.ma2.core.NautilusApp.currentActivity
        if (activity != null) show(activity) else pending = show
    }

    private object Deliverer : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            val show = pending ?: return
            pending = null
            show(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    interface NautilusOnboardingNavigationListener {
        fun showAppUpdateDialog(type: NautilusAppUpdateType)
        fun showUpdateCheckFailedDialog(message: String?)
    }
}
