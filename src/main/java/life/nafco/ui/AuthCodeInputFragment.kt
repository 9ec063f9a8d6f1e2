/*
 * Collects a six-character authentication code, sends it with the card number from the launching
 * intent, and routes on the server's answer. onCreateView sets up the toolbar. onViewCreated reads
 * the intent extras, wires a text watcher that sets isValid and refreshes the submit button, and
 * calls setupView to attach the submit handler. The request subscription is unsubscribed in
 * onDestroyView, so its callbacks, which use binding, stop once the view is gone. A response with
 * status 1 opens member-info registration, and every other outcome re-enables the button and may
 * show a Snackbar.
 */
package life.nafco.ui

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentAuthCodeInputBinding

import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.WebUtil
import life.nafco.api.OnePasswordInteract
import life.nafco.api.response.OnePasswordResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher
import rx.Subscription

class AuthCodeInputFragment : Fragment() {

    private lateinit var binding: FragmentAuthCodeInputBinding
    var cardNumber: String = ""
    private var hasCard = false
    /**
     * Written only by the text watcher; it starts false, so the button stays disabled until a
     * valid code is typed.
     */
    var isValid: Boolean = false
    /**
     * Holds the in-flight code check so onDestroyView can unsubscribe it.
     */
    private var request: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthCodeInputBinding.inflate(inflater, container, false)

        val activity = activity as AppCompatActivity

        val toolbar = binding.toolBar
        toolbar.apply {
            setTitle(getString(R.string.auth_code_input_title))
            setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
        }
        // Must come before the supportActionBar calls below, which act on whatever action bar is
        // installed here.
        activity.setSupportActionBar(toolbar)

        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        activity.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
        }

        toolbar.navigationIcon?.apply {
            setTint(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.nafco_main_text_color
                )
            )
        }
        // Lets onOptionsItemSelected receive the up/home tap.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "card_num" extra is required. "has_card" is compared with the string "true", so a
        // missing extra gives false.
        cardNumber = requireActivity().intent.getStringExtra("card_num")!!
        hasCard = requireActivity().intent.getStringExtra("has_card") == "true"
        setupView()
        // Runs before any typing so the button starts disabled, because isValid is still false.
        updateButtonStatus()

        binding.passcodeText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isValid = isValidAuthCode(s.toString())
                updateButtonStatus()
            }
        })

        binding.textCodeUnreceived.setOnClickListener {
            WebUtil.openCodeUnreceived(requireContext())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Pressing up clears the stored auth view before closing, as the submit handler
                // does.
                PreferencesManager(requireContext()).removeAuthView()
                activity?.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        request?.unsubscribe()
        request = null
        super.onDestroyView()
    }

    private fun setupView() {
        val mail = requireActivity().intent.getStringExtra(BUNDLE_MAIL_ADDRESS)
        binding.authCodeInputMailAddress.text = mail
        // The mail extra must be present here, since it is forced non-null.
        Util.setAuthCodeInput(requireContext(), "auth_code_input", mail!!, cardNumber, hasCard)
        binding.authCodeInputButton.setOnClickListener {
            // The button is disabled on tap so repeated taps cannot start overlapping requests.
            // Only the non-success paths turn it back on.
            binding.authCodeInputButton.isEnabled = false
            PreferencesManager(requireContext()).removeAuthView()
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapAuthentication())
            val authCode = binding.passcodeText.text.toString()
            OnePasswordInteract.instance().run {
                request = process(requireContext(), cardNumber, authCode).subscribe(
                    { res -> onOnePasswordSuccess(res) },
                    { res -> onOnePasswordFail(res) }
                )
            }
        }
    }

    private fun updateButtonStatus() {
        val btnDrawable = if (isValid) R.drawable.button_drawable else R.drawable.button_disabled
        val btn: Button = binding.authCodeInputButton
        btn.run {
            isEnabled = isValid
            setBackgroundResource(btnDrawable)
        }
    }

    private fun isValidAuthCode(authCode: String): Boolean {
        // Only the length is checked, for example "123456" clears the error and "12345" shows it.
        return if (authCode.length == 6) {
            binding.passcodeLayout.error = ""
            true
        } else {
            binding.passcodeLayout.error = getString(R.string.auth_code_input_error)
            false
        }
    }

    private fun onOnePasswordSuccess(onePasswordResponse: OnePasswordResponse) {
        val status = onePasswordResponse.status
        // A status of 1 counts as success. hasCard decides whether the card number or null is
        // passed on.
        if (status == 1) {
            if (hasCard) {
                Router.startMemberInfoRegisterView(requireActivity(), true, requireActivity().intent.getStringExtra(BUNDLE_MAIL_ADDRESS)!!, cardNumber)
            } else {
                Router.startMemberInfoRegisterView(requireActivity(), true, requireActivity().intent.getStringExtra(BUNDLE_MAIL_ADDRESS)!!, null)
            }
        } else {
            binding.authCodeInputButton.isEnabled = true
            val errorMessage = onePasswordResponse.errorMessage
            // A failed status with no message re-enables the button without showing anything.
            if (errorMessage != null) {
                with(Snackbar.make(requireActivity().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG)) {
                    show()
                }
            }
        }
    }

    /**
     * Any error from the request shows the same generic internal-error text, and the throwable
     * itself is not displayed.
     */
    private fun onOnePasswordFail(throwable: Throwable) {
        binding.authCodeInputButton.isEnabled = true
        with(Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG)) {
            show()
        }
    }

    companion object {
        /**
         * Intent extra key for the mail address, read in setupView and again on success.
         */
        const val BUNDLE_MAIL_ADDRESS = "BUNDLE_MAIL_ADDRESS"
    }
}
