/*
 * Shows the terms of use in a WebView loaded from the terms endpoint with the API key extra, and
 * reports the user's agree or not-agree choice to BbManager before finishing. onCreate parses the
 * UiModel, styles the title, buttons and balloon in layoutViews, then sets up the WebView and the
 * button listeners. The WebViewClient swaps the buttons between terms and error states, using the
 * shared isError flag, and after each successful load it injects body styles. When the
 * scroll-to-agree extra is set, the buttons start disabled and a delayed listener on the nested
 * ScrollWebView enables them once the page reaches the bottom. SSL errors are held in
 * sslErrorHandler and cancelled from the dialog callbacks.
 */
package jp.valnerio.activity

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import jp.valnerio.Define
import jp.valnerio.R
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dialog.BbDialog
import jp.valnerio.enumurate.DialogStyle
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.listener.BbDialogListener
import jp.valnerio.logic.ui.UiModel
import jp.valnerio.logic.ui.UiUtil
import jp.valnerio.manager.BbManager
import jp.valnerio.utils.LogUtil
import jp.valnerio.view.BbTermsBalloonView

/**
 * Activity for displaying terms of use.
 */
public class BbTermsActivity : AppCompatActivity(), BbDialogListener {

    /**
     * Tag for the debug log written in layoutViews.
     */
    private final val TAG = BbTermsActivity::class.java.simpleName

    /**
     * Handler from the latest SSL error, kept until the dialog is answered; both dialog callbacks
     * cancel it.
     */
    private var sslErrorHandler: SslErrorHandler? = null
    /**
     * Set by the error callbacks and read in onPageFinished, so finishing the error page does not
     * bring back the agree buttons; the reload button clears it.
     */
    private var isError = false
    /**
     * Every read is null-safe, so a null model leaves each style at its layout or hard-coded
     * default.
     */
    private var uiModel: UiModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bb_terms)
        // Must run before layoutViews, which reads uiModel for every custom style.
        uiModel = UiUtil.parseJsonIfNeeds(applicationContext)
        layoutViews()

        val wbTerms: WebView = findViewById(R.id.wb_bb_terms)

        setupWebView(wbTerms, Define.ATBMS_SERVER_REQUEST_TERMSOFUSE + "?key=" + intent.getStringExtra(KEY_API_KEY))

        val btnAgree: Button = findViewById(R.id.btn_agree)
        btnAgree.setOnClickListener(View.OnClickListener {
            agreed()
        })

        val btnNotAgree: Button = findViewById(R.id.btn_notAgree)
        btnNotAgree.setOnClickListener(View.OnClickListener {
            notAgreed()
        })

        val btnReload: Button = findViewById(R.id.btn_reload)
        btnReload.setOnClickListener(View.OnClickListener {
            isError = false
            // isError is cleared before the request so the next onPageFinished treats the reloaded
            // page as the terms and shows the agree buttons again.
            wbTerms.loadUrl(Define.ATBMS_SERVER_REQUEST_TERMSOFUSE + "?key=" + intent.getStringExtra(KEY_API_KEY))
        })
    }

    override fun onDialogPositiveButtonClicked(dialog: BbDialog) {
        // Both answers cancel the pending SSL load; no path here calls proceed.
        sslErrorHandler?.cancel()
    }

    override fun onDialogNegativeButtonClicked(dialog: BbDialog) {
        sslErrorHandler?.cancel()
    }

    /**
     * Enables JavaScript, which the style injection in onPageFinished needs, attaches the clients,
     * then starts loading the given URL.
     */
    private fun setupWebView(wbTerms: WebView, url: String?) {

        // Javascriptを有効にします。
        val webSettings = wbTerms.getSettings()
        webSettings.setJavaScriptEnabled(true)
        var chromeClient = WebChromeClient()
        wbTerms.setWebChromeClient(chromeClient)
        wbTerms.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                sslErrorHandler = handler
                showSslErrorDialog()
            }

            override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
            ) {

                // Basic-auth credentials from Define are sent only when the challenging host
                // equals the host of the terms URL; any other host is cancelled.
                if (host != null && host == Uri.parse(Define.ATBMS_SERVER_REQUEST_TERMSOFUSE).host) {
                    handler?.proceed(Define.ATBMS_SERVER_BASICAUTH_USER, Define.ATBMS_SERVER_BASICAUTH_PASS)
                } else {
                    handler?.cancel()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Replaces the page with the bundled error asset and sets isError, so the
                // onPageFinished for that asset skips the terms setup and only the reload button
                // stays visible.
                view?.loadUrl("file:///android_asset/notfound.html");
                isError = true

                findViewById<Button>(R.id.btn_agree).visibility = View.GONE
                findViewById<Button>(R.id.btn_notAgree).visibility = View.GONE
                findViewById<Button>(R.id.btn_reload).visibility = View.VISIBLE
            }

            // Returning false lets the WebView load every navigation itself, inside this view.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            // This overload can also fire for a failed subresource, not only the main page; only a
            // main-page failure swaps in the error page.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // 通信エラーの場合に呼ばれる
                if (request?.isForMainFrame != true) return
                view.loadUrl("file:///android_asset/notfound.html");
                isError = true

                findViewById<Button>(R.id.btn_agree).visibility = View.GONE
                findViewById<Button>(R.id.btn_notAgree).visibility = View.GONE
                findViewById<Button>(R.id.btn_reload).visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished also fires for the error asset, so this check keeps the error
                // layout in place.
                if (!isError) {
                    findViewById<Button>(R.id.btn_agree).visibility = View.VISIBLE
                    // Same rule as layoutViews: the not-agree button shows only when that extra is
                    // true.
                    findViewById<Button>(R.id.btn_notAgree).visibility =
                        if (intent.getBooleanExtra(KEY_NOT_AGREE_BTN_ENABLE, false)) View.VISIBLE else View.GONE
                    findViewById<Button>(R.id.btn_reload).visibility = View.GONE

                    // A custom colour must be exactly six characters that parse as a colour, else
                    // white background and black text are used; for example "1a2b3c" becomes
                    // "#1a2b3c", while "fff" fails and gives "ffffff". The text size defaults to
                    // 12 pt.
                    val bgColor = (if (uiModel?.terms?.contentBgColor != null && isValidColorCode(uiModel?.terms?.contentBgColor))
                        uiModel?.terms?.contentBgColor else "ffffff")
                    val textColor = (if (uiModel?.terms?.contentTextColor != null && isValidColorCode(uiModel?.terms?.contentTextColor))
                        uiModel?.terms?.contentTextColor else "000000")
                    val textSize = uiModel?.terms?.contentTextSize ?: 12
                    val evalJs = "javascript:document.body.style.color = \"#${textColor}\"; " +
                            "document.body.style.backgroundColor = \"#${bgColor}\"; " +
                            "document.body.style.fontSize = \"${textSize}pt\";"
                    // Applies the colours and size to the loaded document body through JavaScript,
                    // after the page has finished.
                    view?.evaluateJavascript(evalJs, null)

                    // The balloon prompting the user to scroll appears only when scrolling is
                    // required.
                    if (intent.getBooleanExtra(KEY_NEED_SCROLL_TO_AGREE, false)) {
                        findViewById<BbTermsBalloonView>(R.id.baloon_view).visibility = View.VISIBLE
                    }

                    // 1秒後にスクロール監視を開始する
                    Handler().postDelayed({
                        (view as ScrollWebView).listenr = object : ScrollWebView.ScrollWebViewListener {
                            // The cast requires the view to be a ScrollWebView; each scroll event
                            // re-checks the button and balloon conditions.
                            override fun onScrollChange() {
                                enableBtnAgreeIfReachedBottom()
                                hideBaloonViewIfScrolled10Percent()
                            }
                        }
                        // Checked once right away so a page that already sits at the bottom
                        // enables the buttons without any scroll event.
                        enableBtnAgreeIfReachedBottom()
                        hideBaloonViewIfScrolled10Percent()
                    }, 1000)
                }
            }
        })
        // onCreate always passes a concatenated, non-null string here.
        wbTerms.loadUrl(url!!);
    }

    /**
     * The dialog is tagged "SSL_ERROR"; its answer comes back through this activity's
     * BbDialogListener callbacks, which cancel the stored handler.
     */
    public fun showSslErrorDialog() {
        val bundle = Bundle().apply {
            putString(Define.KEY_DIALOG_MESSAGE, this@BbTermsActivity.getString(R.string.bb_dialog_message_ssl_error))
            putSerializable(Define.KEY_DIALOG_STYLE, DialogStyle.NORMAL)
        }
        BbDialog.newInstance(bundle).apply {
            this.show(this@BbTermsActivity.supportFragmentManager, "SSL_ERROR")
        }
    }

    private fun agreed() {
        // 同意設定を保存
        BbSettingsDao.getInstance().setBbSettings(null, null, System.currentTimeMillis(), null, null)
        // Notifies the app with an empty message, then closes the activity.
        BbManager.getInstance(applicationContext).sendNotificationToApp(
            ResultStatusCode.BB_TERMS_AGREED,
            ""
        )
        finish()
    }

    /**
     * Sends the not-agreed status and closes, without storing anything.
     */
    private fun notAgreed() {
        BbManager.getInstance(applicationContext).sendNotificationToApp(
            ResultStatusCode.BB_TERMS_NOTAGREED,
            ""
        )
        finish()
    }

    /**
     * Each style is applied only when present: getColorValue returns null and a missing size
     * becomes -1, both of which leave the layout default.
     */
    private fun layoutViews() {
        // タイトルのカスタマイズ
        val titleBGColor = getColorValue(uiModel?.terms?.titleBgColor)
        val titleTextColor = getColorValue(uiModel?.terms?.titleTextColor)
        val titleTextSize = uiModel?.terms?.titleTextSize ?: -1

        LogUtil.d(TAG, "titleBGColor:$titleBGColor  titleTextColor:$titleTextColor  titleTextSize:$titleTextSize")

        // Any custom title value hides the action bar and shows the layout's own title TextView in
        // its place.
        if (titleBGColor != null || titleTextColor != null || titleTextSize != -1) {
            supportActionBar?.hide()
            findViewById<TextView>(R.id.tv_bb_terms_title).let { tv ->
                tv.visibility = View.VISIBLE
                titleBGColor?.let {
                    tv.setBackgroundColor(it)
                }
                titleTextColor?.let {
                    tv.setTextColor(it)
                }
                if (titleTextSize != -1) {
                    // TextView.textSize is in sp, so a configured 18 becomes 18 sp.
                    tv.textSize = 1f * titleTextSize
                }
            }
        }

        val agreeBGColor = getColorValue(uiModel?.terms?.agreeBgColor)
        val agreeTextColor = getColorValue(uiModel?.terms?.agreeTextColor)
        val notAgreeBGColor = getColorValue(uiModel?.terms?.notAgreeBgColor)
        val notAgreeTextColor = getColorValue(uiModel?.terms?.notAgreeTextColor)
        val btnTextSize = uiModel?.terms?.buttonTextSize ?: -1

        val btnAgree: Button = findViewById(R.id.btn_agree)
        val btnNotAgree: Button = findViewById(R.id.btn_notAgree)
        agreeBGColor?.let { btnAgree.setBackgroundColor(it) }
        agreeTextColor?.let { btnAgree.setTextColor(it) }
        notAgreeBGColor?.let { btnNotAgree.setBackgroundColor(it) }
        notAgreeTextColor?.let { btnNotAgree.setTextColor(it) }
        if (btnTextSize != -1) {
            btnAgree.textSize = 1f * btnTextSize
            btnNotAgree.textSize = 1f * btnTextSize
        }
        // ユーザ指定により、不同意ボタンが表示されないケースに対応
        if (intent.getBooleanExtra(KEY_NOT_AGREE_BTN_ENABLE, false) == false) {
            btnNotAgree.visibility = View.GONE
        }

        // バルーンビューのカスタマイズ
        val baloonView = findViewById<BbTermsBalloonView>(R.id.baloon_view)
        val message = intent.getStringExtra(KEY_SCROLL_MESSAGE)
        // The balloon keeps its layout text when no message extra is given.
        message?.let {
            baloonView.textView.text = it
        }
        val scrollTextBgColor = getColorValue(uiModel?.terms?.scrollTextBgColor)
        val scrollTextColor = getColorValue(uiModel?.terms?.scrollTextColor)
        val scrollMessageTextSize = uiModel?.terms?.scrollTextSize ?: -1
        scrollTextBgColor?.let {
            baloonView.bgColor = it
        }
        scrollTextColor?.let {
            baloonView.textView.setTextColor(it)
        }
        if (scrollMessageTextSize != -1) {
            baloonView.textView.textSize = 1f * scrollMessageTextSize
        }

        // スクロールしないと同意ボタンが押せないユーザ指定
        if (intent.getBooleanExtra(KEY_NEED_SCROLL_TO_AGREE, false) == true) {
            // Both buttons start disabled and dimmed to 0.6 alpha until
            // enableBtnAgreeIfReachedBottom restores them.
            btnAgree.isEnabled = false
            btnAgree.alpha = 0.6f
            btnNotAgree.isEnabled = false
            btnNotAgree.alpha = 0.6f
        }
    }

    /**
     * 画面最下部にスクロールすると同意ボタンがクリック可能になる
     */
    public fun enableBtnAgreeIfReachedBottom() {
        // Both buttons are restored only at the bottom and only when scrolling is required;
        // without that extra they were never disabled.
        val scrollTerms: ScrollWebView = findViewById(R.id.wb_bb_terms)
        if (scrollTerms.isScrollReachedBottom()
                && intent.getBooleanExtra(KEY_NEED_SCROLL_TO_AGREE, false) == true)
        {
            findViewById<Button>(R.id.btn_agree).let {
                it.isEnabled = true
                it.alpha = 1.0f
            }
            findViewById<Button>(R.id.btn_notAgree).let {
                it.isEnabled = true
                it.alpha = 1.0f
            }
        }
    }

    /**
     * 規約を10%スクロールするとバルーンを非表示にする
     */
    public fun hideBaloonViewIfScrolled10Percent() {
        val scrollTerms: ScrollWebView = findViewById(R.id.wb_bb_terms)
        // For a page that fits on screen, range minus height is zero or less, so the ratio in
        // isScrolled10Percent is NaN or negative and only the bottom check can hide the balloon.
        if (scrollTerms.isScrollReachedBottom() || scrollTerms.isScrolled10Percent()) {
            findViewById<BbTermsBalloonView>(R.id.baloon_view).hide()
        }
    }


    /**
     * カラーコードから、Color値を取得する。デフォルト表示とするとき、nullを返す。
     */
    private fun getColorValue(colorCode: String?): Int? {
        // Only exactly six characters are accepted, with "#" added before parsing; "ff0000" gives
        // opaque red, while "#ff0000" (seven characters) or a non-hex value gives null.
        return if (colorCode != null && colorCode?.length == 6) {
            try {
                Color.parseColor("#" + colorCode)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Same test as getColorValue but returns a Boolean, because the content colours go into the
     * injected JavaScript as text, not as colour ints.
     */
    fun isValidColorCode(colorCode: String?): Boolean {
        if (colorCode == null || colorCode?.length != 6) {
            return false
        }
        return try {
            Color.parseColor("#" + colorCode)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * WebView that exposes scroll position checks and forwards every scroll change to an optional
     * listener.
     */
    class ScrollWebView: WebView {

        private val TAG = ScrollWebView::class.java.simpleName

        public interface ScrollWebViewListener {
            fun onScrollChange()
        }

        fun isScrollReachedBottom(): Boolean {
            // True once the offset reaches the range minus the view height; for example, range
            // 3000, height 1000 and offset 2000 gives true.
            return computeVerticalScrollRange() - measuredHeight <= computeVerticalScrollOffset()
        }

        /**
         * Stays null until the delayed task in onPageFinished attaches a listener, so earlier
         * scrolls notify nobody.
         */
        public var listenr: ScrollWebViewListener? = null


        public fun isScrolled10Percent(): Boolean {
            // Ratio of the offset to the scrollable distance; for example, offset 250, range 3000
            // and height 1000 gives 0.125, which is above 0.1.
            val toRate = (1f * computeVerticalScrollOffset()) / (computeVerticalScrollRange() - measuredHeight)
            return 0.1f < toRate
        }

        /**
         * The two-argument constructor used for XML inflation; a null context throws through the
         * !! operator.
         */
        constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            if (isScrollReachedBottom()) {
                LogUtil.d(TAG, "ScrollToBottom")
            }

            // Called after the base handling, for each scroll change.
            listenr?.onScrollChange()
        }
    }

    /**
     * Intent extra keys that this activity reads; each Boolean extra defaults to false when
     * absent.
     */
    companion object {
        /** APIキー */
        const val KEY_API_KEY = "key.bb.apiKey"
        /** スクロールしないと同意ボタンが押せない */
        const val KEY_NEED_SCROLL_TO_AGREE = "key.bb.NeedScrollToAgree"
        /** 不同意ボタンのON/OFF */
        const val KEY_NOT_AGREE_BTN_ENABLE = "key.bb.AgreeBtnEnable"
        /** スクロール誘導のメッセージ */
        const val KEY_SCROLL_MESSAGE = "key.bb.ScrollMessage"
    }
}
