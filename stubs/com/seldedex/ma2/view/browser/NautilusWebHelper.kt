// Stand-in for the Nautilus SDK's browser helpers (com.seldedex.ma2.view.browser), which no registry serves:
// opens URLs in a Custom Tab or in the in-app browser screen, and opens the pages the backend keeps under a
// redirect key (its "redirects" object) with the user's ids.
package com.seldedex.ma2.view.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.view.in_app_browser.NautilusAnalyticsJavaScriptInterface
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserActivity
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserOption
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserSetting

object NautilusWebHelper {
    internal val javascriptInterfaces = mutableListOf<NautilusAnalyticsJavaScriptInterface>()

    @JvmStatic
    fun launchUrl(context: Context, uri: Uri, type: URLBrowseType) {
        when (type) {
            URLBrowseType.CHROME_CUSTOM_TABS -> {
                val intent = CustomTabsIntent.Builder().build()
                if (context !is Activity) intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.launchUrl(context, uri)
            }
            URLBrowseType.WEB_VIEW -> context.startActivity(
                NautilusInAppBrowserActivity.createIntent(context, uri, null).apply {
                    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                },
            )
        }
    }

    /** Opens the page the backend keeps under [redirectKey], passing the user's ids as query parameters. */
    @JvmStatic
    fun launchUrl(
        activity: Activity,
        redirectKey: String,
        setting: NautilusInAppBrowserSetting,
        option: NautilusInAppBrowserOption,
    ) {
        val url = NautilusBackend.data(activity).optJSONObject("redirects")?.optString(redirectKey).orEmpty()
        require(url.isNotEmpty()) { "No page for the redirect key $redirectKey" }
        val uri = Uri.parse(url).buildUpon().apply {
            setting.pId?.let { appendQueryParameter("pid", it) }
            setting.cId?.let { appendQueryParameter("cid", it) }
        }.build()
        activity.startActivity(NautilusInAppBrowserActivity.createIntent(activity, uri, option))
    }

    /** The interface is added to every in-app browser page opened from now on. */
    @JvmStatic
    fun addJavascriptInterface(javascriptInterface: NautilusAnalyticsJavaScriptInterface) {
        javascriptInterfaces += javascriptInterface
    }
}
