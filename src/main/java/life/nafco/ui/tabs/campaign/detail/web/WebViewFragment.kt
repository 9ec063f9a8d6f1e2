/*
 * Shows a URL in a WebView under a toolbar, taking every input from the host activity's intent
 * through the companion's keys. onCreateView inflates the binding, sets up the toolbar as the
 * action bar with an up arrow that finishes the host activity, enables JavaScript and installs a
 * WebViewClient. It then either loads the URL with a GET or posts a body to it, depending on the
 * POST flag.
 */
package life.nafco.ui.tabs.campaign.detail.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.seldedex.ma2.databinding.FragmentNaWebviewBinding
import life.nafco.R

class WebViewFragment : Fragment() {
    companion object {
        const val EXTRA_KEY_WEB_VIEW_TITLE: String = "extra_key_web_view_title"
        const val EXTRA_KEY_WEB_VIEW_URL: String = "extra_key_web_view_url"
        const val EXTRA_KEY_REQUEST_POST_FLAG: String = "extra_key_request_post_flag"
        const val EXTRA_KEY_POST_BODY: String = "extra_key_post_body"
    }

    private lateinit var binding: FragmentNaWebviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNaWebviewBinding.inflate(inflater, container, false)
        binding.run {
            setupToolbar(toolBar)
            webView.settings.javaScriptEnabled = true
            // The client only defers to the default handling, but having any WebViewClient
            // installed keeps link navigation inside this WebView instead of handing it to another
            // app.
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            setupWebView(webView)
        }
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the toolbar's up arrow; it closes the whole host activity, and the call
        // still falls through to the superclass.
        if (item.itemId == android.R.id.home) {
            activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = requireActivity().intent.getStringExtra(EXTRA_KEY_WEB_VIEW_TITLE) ?: ""
        // The unchecked cast throws unless the host is an AppCompatActivity, which
        // setSupportActionBar requires.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(toolbar)

        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbar.navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.white))
        toolbar.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))

        // Without this, the fragment would not receive onOptionsItemSelected for the up arrow.
        setHasOptionsMenu(true)
    }

    private fun setupWebView(webView: WebView) {
        // A missing flag defaults to false, so a plain GET load is the default path.
        val isRequestPost = requireActivity().intent.getBooleanExtra(EXTRA_KEY_REQUEST_POST_FLAG, false)
        if (isRequestPost) {
            executePostRequest(webView)
        } else {
            loadWebViewUrl(webView)
        }
    }

    private fun executePostRequest(webView: WebView) {
        val url = requireActivity().intent.getStringExtra(EXTRA_KEY_WEB_VIEW_URL) ?: ""
        val postBody = requireActivity().intent.getStringExtra(EXTRA_KEY_POST_BODY)
        // Nothing is posted when no body was passed in
        postBody?.let { webView.postUrl(url, it.toByteArray()) }
    }

    private fun loadWebViewUrl(webView: WebView) {
        // A missing URL extra becomes an empty string rather than null.
        webView.loadUrl(requireActivity().intent.getStringExtra(EXTRA_KEY_WEB_VIEW_URL) ?: "")
    }
}
