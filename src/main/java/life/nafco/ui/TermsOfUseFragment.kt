/*
 * Shows terms-of-use text loaded from a bundled asset and keeps the agree button disabled until
 * the user scrolls to the bottom. Tapping it records the agreement on a background coroutine and
 * then picks the next screen on the main thread. During the introduction the activity finishes
 * with RESULT_OK; otherwise it opens card scanning, asking for camera permission if needed, or the
 * auth code screen. onCreateView sets up the toolbar, and onViewCreated reads the intent, fills
 * the text and wires the button and scroll listener that the later callbacks rely on.
 */
package life.nafco.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.databinding.FragmentTermsOfUseCustomBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import life.nafco.NafcoUserAttributeUtil
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import permissions.dispatcher.PermissionUtils

class TermsOfUseFragment : Fragment(), NestedScrollView.OnScrollChangeListener {

    private lateinit var binding: FragmentTermsOfUseCustomBinding
    private lateinit var scrollView: NestedScrollView
    private lateinit var agreeButton: Button
    private var hasCard: Boolean = false
    /**
     * Guards against double taps: set on the first tap and cleared on the main thread after
     * saving, so taps while the coroutine runs are ignored.
     */
    private var isAgreeing: Boolean = false
    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. The callback ignores the grant result and opens card scanning
     * whether permission was granted or denied.
     */
    private val requestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            Router.startScanCard(requireActivity())
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTermsOfUseCustomBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).let { appCompatActivity ->
            binding.toolBar.apply {
                title = getString(R.string.terms_of_use_title)
                setTitleTextColor(
                    this@TermsOfUseFragment.resources.getColor(
                        R.color.nafco_main_text_color,
                        appCompatActivity.theme
                    )
                )
                appCompatActivity.setSupportActionBar(this)
                // The up arrow and options menu are shown only outside the introduction flow, so
                // during the introduction the toolbar offers no back navigation.
                if (AppSettings.getRunningState() != AppRunningState.INTRODUCTION_SHOWING) {
                    appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    appCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)
                    navigationIcon?.setTint(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.nafco_main_text_color
                        )
                    )
                    setHasOptionsMenu(true)
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // String?.toBoolean() is true only for "true" in any case, so a missing extra or any other
        // value gives false and leads to the auth code screen.
        hasCard = this.requireActivity().intent.getStringExtra("has_card").toBoolean()

        val textView = view.findViewById<TextView>(R.id.terms_text)
        // When needShowFirstTerms returns true, the first-time terms asset is shown, otherwise the
        // regular one; either file is read whole as UTF-8 and closed by use.
        val agreed = PreferencesManager(requireContext()).needShowFirstTerms()
        val terms = if (agreed) {
            //termの値にthis.requireActivity().assets.open(TERMS_OF_USE_FIRST_ASSETS_FILE_NAME)の内容を代入する。
            this.requireActivity().assets.open(TERMS_OF_USE_FIRST_ASSETS_FILE_NAME).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } else {
            //termの値にthis.requireActivity().assets.open(TERMS_OF_USE_ASSETS_FILE_NAME)の内容を代入する。
            this.requireActivity().assets.open(TERMS_OF_USE_ASSETS_FILE_NAME)
                .bufferedReader(Charsets.UTF_8).use { it.readText() }
        }
        textView.text = terms
        agreeButton = view.findViewById(R.id.agree_button)
        agreeButton.text = getString(R.string.terms_of_use_agree_button_text)
        // Starts disabled; only onScrollChange enables it.
        updateButtonStatus(false)

        agreeButton.setOnClickListener {
            if (isAgreeing) return@setOnClickListener
            isAgreeing = true
            NautilusAnalytics.sendEvent(NautilusBasicAnalyticsEvent.TapTermsOfUseOK())
            // The application context is captured so the background work does not use the
            // fragment's context, which may be detached before the coroutine ends.
            val appContext = requireContext().applicationContext
            // This scope is not tied to the fragment's lifecycle, so saving continues even if the
            // user leaves the screen.
            CoroutineScope(Dispatchers.IO).launch {
                NafcoUserAttributeUtil.mightSendUserAttribute(appContext)
                PreferencesManager(appContext).setVersionCodeAgreedTerms()
                withContext(Dispatchers.Main) {
                    // The isAdded check keeps requireActivity from throwing if the fragment was
                    // detached while saving; isAgreeing is reset either way.
                    if (isAdded) transByParam()
                    isAgreeing = false
                }
            }
        }

        scrollView = view.findViewById(R.id.scroll_view)
        scrollView.setOnScrollChangeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing the activity handles up navigation, yet the super result is still
            // returned.
            activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onScrollChange(
        v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
    ) {
        // canScrollVertically(1) is false once the bottom is reached; the button is then enabled
        // and nothing here disables it again.
        if (!v.canScrollVertically(1)) {
            // 同意ボタンを有効にする
            updateButtonStatus(true)
        }
    }

    fun updateButtonStatus(isEnabled: Boolean) {
        agreeButton.isEnabled = isEnabled
        // ボタンの有効状態に応じて透明度を調整
        agreeButton.alpha = if (isEnabled) 1.0f else 0.5f // 有効時は不透明、無効時は半透明
    }

    /**
     * 【入力　利用規約同意画面】
     * 遷移先をアプリの状態とパラメータから判断する
     * 【処理内容】
     * - イントロダクション表示中の場合は結果をセットして画面を閉じる。
     * - パラメータでカードをお持ちの場合はカード読み取り画面へ
     * - 上記以外の場合は認証コード発行画面へ
     * 【出力】
     * 画面遷移
     */
    private fun transByParam() {
        // In the introduction the caller receives RESULT_OK with an empty Intent instead of
        // navigating onward.
        if (AppSettings.getRunningState() == AppRunningState.INTRODUCTION_SHOWING) {
            NautilusAnalytics.sendEvent(NautilusBasicAnalyticsEvent.TapTermsOfUseOK())
            this.requireActivity().setResult(Activity.RESULT_OK, Intent())
            this.requireActivity().finish()
        } else {
            if (hasCard) {
                startScanCardWithPermissionCheck()
            } else {
                val kaiinId = Util.generateKaiinId()
                Router.startAuthCodePublicationView(requireActivity(), kaiinId, false)
            }
        }
    }

    private fun startScanCardWithPermissionCheck() {
        // If camera permission is already held, scanning starts at once; otherwise the launcher
        // asks and its callback starts scanning.
        if (PermissionUtils.hasSelfPermissions(requireContext(), PERMISSION_CAMERA)) {
            Router.startScanCard(requireActivity())
        } else {
            requestPermission.launch(PERMISSION_CAMERA)
        }
    }

    companion object {
        private const val TERMS_OF_USE_ASSETS_FILE_NAME = "terms_of_use.txt"
        private const val TERMS_OF_USE_FIRST_ASSETS_FILE_NAME = "terms_of_use_first.txt"
        private const val PERMISSION_CAMERA = Manifest.permission.CAMERA
    }
}
