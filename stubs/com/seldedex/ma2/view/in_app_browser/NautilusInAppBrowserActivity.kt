// Stand-in for the Nautilus SDK's in-app browser screen (com.seldedex.ma2.view.in_app_browser), which no
// registry serves: a WebView that shows one page, with the JavaScript interfaces NautilusWebHelper was given.
package com.seldedex.ma2.view.in_app_browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.view.browser.NautilusWebHelper

class NautilusInAppBrowserActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val option = intent.getSerializableExtra(EXTRA_OPTION) as? NautilusInAppBrowserOption
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            NautilusWebHelper.javascriptInterfaces.forEach { addJavascriptInterface(it, it.interfaceName) }
        }
        setContentView(webView)
        title = option?.title ?: intent.data?.host
        if (savedInstanceState == null) webView.loadUrl(intent.data.toString()) else webView.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val option = intent.getSerializableExtra(EXTRA_OPTION) as? NautilusInAppBrowserOption
        if (option?.showsNavigation != false && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_OPTION = "nautilus_in_app_browser_option"

        fun createIntent(context: Context, uri: Uri, option: NautilusInAppBrowserOption?): Intent =
            Intent(context, NautilusInAppBrowserActivity::class.java).setData(uri).putExtra(EXTRA_OPTION, option)
    }
}
