// Stand-in for the Nautilus SDK's app state and dialogs (com.seldedex.ma2.apputil), which no registry serves:
// how this run started (first start, new version, usual; the onboarding on screen), what opened the app (push
// or URL, read from the intent of the first screen created), the latest app version the backend names, and the
// app-update dialogs.
package com.seldedex.ma2.apputil

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.core.NautilusEnvironment

object AppSettings {
    private const val PREFS = "nautilus_app_settings"
    private const val KEY_LAST_VERSION = "last_version"

    @JvmStatic
    val defaultDevelopmentEnvironment = NautilusEnvironment.PRODUCTION

    /** Set when this run started on a new app version, so that the config fetched before it is reloaded. */
    @JvmStatic
    var needReloadConfig = false

    var appLaunchType: AppLaunchType? = null
        private set
    var appLaunchPushId: String? = null
        private set
    var appLaunchPushTitle: String? = null
        private set
    var appLaunchPushCommand: String? = null
        private set
    var appLaunchUrl: Uri? = null
        private set

    private var launchState = AppRunningState.USUAL

    /** Set by the onboarding while its terms-of-use screen is open. */
    internal var introductionShowing = false

    @get:JvmName("currentRunningState")
    val runningState: AppRunningState
        get() = if (introductionShowing) AppRunningState.INTRODUCTION_SHOWING else launchState

    /** The same as [runningState], in the form some callers use. */
    @JvmStatic
    fun getRunningState(): AppRunningState = runningState

    /** Compares the app's version with the one of the previous run and remembers it. */
    internal fun onLaunch(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val version = appVersion(context)
        val last = prefs.getString(KEY_LAST_VERSION, null)
        launchState = when (last) {
            null -> AppRunningState.INITIAL_LAUNCH
            version -> AppRunningState.USUAL
            else -> AppRunningState.VERSION_UP
        }
        if (launchState == AppRunningState.VERSION_UP) needReloadConfig = true
        prefs.edit().putString(KEY_LAST_VERSION, version).apply()
    }

    /** Takes the push details or the opened URL from the intent of a newly created screen. */
    internal fun readLaunchParams(intent: Intent?) {
        intent ?: return
        val command = intent.getStringExtra(LaunchedParams.KEY_COMMAND)
        if (command != null) {
            appLaunchType = AppLaunchType.PUSH_NOTIFICATION
            appLaunchPushCommand = command
            appLaunchPushId = intent.getStringExtra(LaunchedParams.KEY_PUSH_ID)
            appLaunchPushTitle = intent.getStringExtra(LaunchedParams.KEY_PUSH_TITLE)
            appLaunchUrl = null
        } else if (intent.action == Intent.ACTION_VIEW && intent.data != null) {
            clearAppLaunchParams()
            appLaunchType = AppLaunchType.URL_SCHEME
            appLaunchUrl = intent.data
        }
    }

    @JvmStatic
    fun clearAppLaunchParams() {
        appLaunchType = null
        appLaunchPushId = null
        appLaunchPushTitle = null
        appLaunchPushCommand = null
        appLaunchUrl = null
    }

    internal fun appVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** The newest version the backend names, or this app's own when it names none. */
    @JvmStatic
    fun getLatestAppVersion(): String {
        val context = NautilusApp.application
        val latest = NautilusBackend.data(context).optJSONObject("versions")?.optString("latest").orEmpty()
        return latest.ifEmpty { appVersion(context) }
    }

    /** An update is required: the only way on is the store, and the app closes. */
    @JvmStatic
    fun showUpdateRequiredDialog(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("アップデートのお知らせ")
            .setMessage("最新版のアプリが公開されています。アプリをアップデートしてからご利用ください。")
            .setPositiveButton("アップデート") { _, _ ->
                openStore(activity)
                activity.finishAndRemoveTask()
            }
            .setCancelable(false)
            .show()
    }

    /** An update is available: the store may be opened; the listener hears when the dialog is gone. */
    @JvmStatic
    fun showUpdateAvailableDialog(activity: FragmentActivity, listener: UpdateAvailableDialogListener) {
        AlertDialog.Builder(activity)
            .setTitle("アップデートのお知らせ")
            .setMessage("最新版のアプリが公開されています。アップデートしますか？")
            .setPositiveButton("アップデート") { _, _ -> openStore(activity) }
            .setNegativeButton("あとで", null)
            .setOnDismissListener { listener.onDismiss() }
            .show()
    }

    private fun openStore(context: Context) {
        val url = NautilusBackend.data(context).optJSONObject("versions")?.optString("store_url").orEmpty()
            .ifEmpty { "market://details?id=${context.packageName}" }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: android.content.ActivityNotFoundException) {
            // No store on this device: nothing to open.
        }
    }

    interface UpdateAvailableDialogListener {
        fun onDismiss()
    }
}
