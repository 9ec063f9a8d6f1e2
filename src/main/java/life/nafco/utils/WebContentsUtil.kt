/*
 * Opens web content in two ways: WebViewActivity through an intent carrying a title, a URL and a
 * POST flag, or an external Custom Tab styled with the accent color. The three WebViewActivity
 * helpers fill the same string-keyed extras, so a key renamed in one must change in all three.
 * Only transWebViewAndRequestPost sets the flag to true and adds a body.
 */
package life.nafco.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import life.nafco.R
import life.nafco.ui.tabs.campaign.detail.web.WebViewActivity

object WebContentsUtil {

    fun transWebViewActivity(activity: Activity, title: String, url: String) {
        Intent(activity, WebViewActivity::class.java).apply {
            putExtra("extra_key_web_view_title", title)
            putExtra("extra_key_web_view_url", url)
            putExtra("extra_key_request_post_flag", false)
        }.also {
            activity.startActivity(it)
        }
    }

    fun getIntentForWebViewActivity(
        activity: Activity,
        title: String,
        url: String,
    ): Intent = Intent(activity, WebViewActivity::class.java).apply {
        putExtra("extra_key_web_view_title", title)
        putExtra("extra_key_web_view_url", url)
        putExtra("extra_key_request_post_flag", false)
    }

    fun transWebViewAndRequestPost(activity: Activity, title: String, url: String, body: String) {
        Intent(activity, WebViewActivity::class.java).apply {
            putExtra("extra_key_web_view_title", title)
            putExtra("extra_key_web_view_url", url)
            putExtra("extra_key_request_post_flag", true)
            putExtra("extra_key_post_body", body)
        }.also {
            activity.startActivity(it)
        }
    }

    fun transWebBrowser(context: Context, url: String) {
        val builder = CustomTabsIntent.Builder()

        builder.run {
            setShowTitle(true)
            // The dark scheme is forced, so the accent colors registered for COLOR_SCHEME_DARK
            // below are the ones applied to the toolbar, secondary toolbar and navigation bar.
            setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)

            val colorParams = CustomTabColorSchemeParams.Builder()
                .setToolbarColor(context.getColor(R.color.colorAccent))
                .setSecondaryToolbarColor(context.getColor(R.color.colorAccent))
                .setNavigationBarColor(context.getColor(R.color.colorAccent))
                .build()
            setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorParams)

        }
        val customTabsIntent = builder.build()
        // setFlags replaces the intent's whole flag set with FLAG_ACTIVITY_CLEAR_TOP instead of
        // adding to it.
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }
}
