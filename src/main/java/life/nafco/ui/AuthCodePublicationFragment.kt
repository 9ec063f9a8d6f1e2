/*
 * Collects an email address and requests a one-time registration password for the card number
 * passed in the host activity's intent. Each edit of the email field revalidates it and toggles
 * the issue button. Tapping the button logs an analytics event, disables the button and subscribes
 * to the interactor's observable, which reports to onAuthCodeSuccess or onAuthCodeFail. Both
 * callbacks re-enable the button: status 1 opens the code-entry screen, and any other outcome
 * shows a dialog or a snackbar.
 */
package life.nafco.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentAuthCodePublicationBinding
import life.nafco.NafcoAnalyticsEvent
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.api.SendOnePasswordForRegistrationInteract
import life.nafco.api.response.SendOnePasswordForRegistrationResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher

class AuthCodePublicationFragment : Fragment() {

    // ビューバインディング
    private lateinit var binding: FragmentAuthCodePublicationBinding

    /**
     * Comes from the intent's has_card extra and is passed on to the code-entry screen on success.
     */
    private var hasCard = false

    /**
     * Result of the last email check; updateButtonStatus reads it to enable the issue button.
     */
    private var isValid = false

    private var cardNumber: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuthCodePublicationBinding.inflate(inflater, container, false).apply {
            // The host must be an AppCompatActivity, because this toolbar becomes its support
            // action bar.
            val activity = (activity as AppCompatActivity?)!!
            toolBar.apply {
                title = getString(R.string.auth_code_publication_title)
                setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
                activity.setSupportActionBar(this)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity.supportActionBar?.setDisplayShowHomeEnabled(true)
                navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))
            }
        }
        // Needed so onOptionsItemSelected receives the toolbar's up button.
        setHasOptionsMenu(true)

        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()

        binding.emailText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isValid = isValidEmailFormat(s.toString())
                updateButtonStatus()
            }
        })

        // Sets the initial state before any typing: isValid starts false, so the button starts
        // disabled.
        updateButtonStatus()

        // The host activity must carry a card_num extra, or the !! throws; it is read before any
        // click can use it.
        cardNumber = requireActivity().intent.getStringExtra("card_num")!!
        // True only when the extra is exactly "true"; a missing extra gives false.
        hasCard = requireActivity().intent.getStringExtra("has_card") == "true"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up finishes the whole activity instead of popping a fragment.
            activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupView() {
        binding.authCodePublicationButton.setOnClickListener {
            // Blocks repeated requests until a callback re-enables the button.
            binding.authCodePublicationButton.isEnabled = false
            //
            // NautilusAnalyticsの送信処理
            //
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapIssued())
            val email = binding.emailText.text.toString()
            val interact = SendOnePasswordForRegistrationInteract.instance()
            val observable = interact.process(requireContext(), cardNumber, email)
            observable.subscribe(this::onAuthCodeSuccess, this::onAuthCodeFail)
        }
    }

    private fun updateButtonStatus() {
        // Picks the drawable and the enabled flag together, so the button's look always matches
        // whether it can be clicked.
        val (buttonDrawable, isButtonEnabled) =
            if (isValid) R.drawable.button_drawable to true
            else R.drawable.button_disabled to false

        binding.authCodePublicationButton.let {
            it.isEnabled = isButtonEnabled
            it.setBackgroundResource(buttonDrawable)
        }
    }

    /**
     * メールアドレスが入力されているか検証
     *
     * @param email メールアドレス
     * @return 空でなければtrue
     */
    private fun isValidEmailFormat(email: String): Boolean {
        // Checks only that the field is non-empty, so "a" passes; as a side effect it sets or
        // clears the field's error text.
        return if (email.isNotEmpty()) {
            binding.emailLayout.error = ""
            true
        } else {
            binding.emailLayout.error = getString(R.string.caution_email_format)
            false
        }
    }

    /**
     * 認証コード発行ボタンのクリックによるAPI呼び出しが正常に成功した場合の処理
     *
     * @param response Jsonレスポンス
     */
    internal fun onAuthCodeSuccess(response: SendOnePasswordForRegistrationResponse) {
        // The response can arrive after the fragment is detached or its view is destroyed;
        // returning early avoids touching the binding or requireContext then.
        if (!isAdded || view == null) return
        binding.authCodePublicationButton.isEnabled = true
        // Status 1 means the password was issued. Other statuses carry a server message that is
        // shown in a dialog.
        if (response.status == 1) {
            val emailText = binding.emailText.text.toString()
            Router.startAuthCodeInputView(requireActivity(), emailText, cardNumber, hasCard)
        } else {
            val message = Util.formatErrorMessage(response.errorMessage)
            AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.positive_button_text) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * 認証コード発行ボタンのクリックによるAPI呼び出しが失敗した場合の処理
     *
     * @param th 例外
     */
    private fun onAuthCodeFail(th: Throwable) {
        if (!isAdded || view == null) return
        binding.authCodePublicationButton.isEnabled = true
        // Handles transport or parsing failures, which have no server message, so a generic error
        // is shown.
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
    }
}
