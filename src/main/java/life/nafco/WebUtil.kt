/*
 * Opens URLs through NautilusWebHelper in one of three ways: in Custom Tabs, in the in-app web
 * view, or as a redirect key resolved with the current user's identifiers. The first two catch
 * launch exceptions and only log them, so callers get no failure signal.
 */
package life.nafco

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.identify.NautilusIdentify
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserOption
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserSetting
import kotlin.jvm.JvmStatic

object WebUtil {


    /**
     * NAUTILUSを使って指定したURLをCustomtabsで開く。
     */
    @JvmStatic
    fun openTab(context: Context, url: String) {
        // Only RuntimeException is caught here, while openWebView catches any Exception.
        try {
            NautilusWebHelper.launchUrl(
                    context,
                    Uri.parse(url),
                    URLBrowseType.CHROME_CUSTOM_TABS)
        } catch (e: RuntimeException) {
            Log.e("WebUtil", "Customtab open failed $url")
        }

    }

    /**
     * NAUTILUSを使って指定したURLをInAppBrowserで開く
     */
    fun openWebView(activity: Activity, url: String) {
        try {
            NautilusWebHelper.launchUrl(activity, Uri.parse(url), URLBrowseType.WEB_VIEW)
        } catch (e: Exception) {
            Log.e("WebUtil", "openWebView failed $url")
        }


    }

    /**
     * NAUTILUSを使って指定したkeyで認証するURLをInAppBrowserで開く
     */
    fun openRedirectWebView(activity: Activity, redirectKey: String) {
        // There is no try block here, so exceptions from the launch reach the caller.
        NautilusWebHelper.launchUrl(
                activity,
                redirectKey,
                NautilusInAppBrowserSetting(
                        NautilusIdentify.getCurrentUser()?.pId,
                        NautilusIdentify.getCurrentCId(), NautilusApp),
                NautilusInAppBrowserOption(null, true))
    }

    /**
     * 個別のURL指定ページを開く
     */
    @JvmStatic
    fun openCodeUnreceived(context: Context) {
        // Goes through openTab, so a failed launch is only logged.
        openTab(context,"https://www.shop.example/_UnreceivedMailPage.html")
    }
}
