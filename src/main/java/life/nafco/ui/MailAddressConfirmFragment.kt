/*
 * Confirms an email address change: it shows the current and new address from the host activity's
 * intent extras, accepts a six-character auth code, and on tap chains three requests. These are a
 * one-time-password check, the email change, and a notification mail, after which it routes to the
 * top screen. Each request starts only when the previous one reports status 1. The running step's
 * subscription lives in one shared field, so destroying the view unsubscribes whichever step is
 * active.
 */
package life.nafco.ui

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
import com.seldedex.ma2.databinding.FragmentMailAddressConfirmBinding
import life.nafco.MemberInfoManager
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.WebUtil
import life.nafco.api.ChangeEmailInteract
import life.nafco.api.MailInformationInteract
import life.nafco.api.OnePasswordInteract
import life.nafco.api.response.ChangeEmailResponse
import life.nafco.api.response.MailInformationResponse
import life.nafco.api.response.OnePasswordResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher
import rx.Subscription

class MailAddressConfirmFragment : Fragment() {

    /**
     * Read from the intent in onViewCreated and force-unwrapped when the change request is built,
     * so the "new_address" and "password" extras must be present by then.
     */
    var newAddress: String? = null

    var password: String? = null

    /**
     * Result of the latest auth code check; updateButtonStatus uses it to enable the button and
     * pick its background.
     */
    var isValid = false

    private lateinit var binding: FragmentMailAddressConfirmBinding

    // The request in flight, unsubscribed when the view goes
    private var request: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMailAddressConfirmBinding.inflate(inflater, container, false)
        // Assumes the host is an AppCompatActivity; any other activity type makes this cast throw.
        val activity = this.activity as AppCompatActivity
        val toolBar = binding.toolBar
        toolBar.title = getString(R.string.mail_address_change_title)
        toolBar.setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
        activity.setSupportActionBar(toolBar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        toolBar.navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val oldAddress = requireActivity().intent.getStringExtra("now_address")
        newAddress = requireActivity().intent.getStringExtra("new_address")
        val newAddress = this.newAddress
        password = requireActivity().intent.getStringExtra("password")
        binding.textAddressNow.text = oldAddress
        binding.textAddressNew.text = newAddress

        // Every edit re-runs the length check and refreshes the button, so the button tracks the
        // current input.
        binding.authCodeText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isValid = isValidAuthCode(s.toString())
                updateButtonStatus()
            }
        })

        binding.buttonPasswordChange.setOnClickListener {
            PreferencesManager(requireContext()).removeAuthView()
            // Disabling before the request stops a second tap from starting a parallel chain; each
            // failure path turns it back on.
            binding.buttonPasswordChange.isEnabled = false

            // Each later step overwrites this field with its own subscription, so it always holds
            // the step in flight.
            request = OnePasswordInteract.instance()
                    .process(requireContext(), MemberInfoManager.instance().getKaiinNo(requireContext()), binding.authCodeText.text.toString())
                    .subscribe({
                        onOnePasswordSuccess(it)
                    }, {
                        onOnePasswordFail(it)
                    })
        }

        binding.textCodeUnreceived.setOnClickListener {
            WebUtil.openCodeUnreceived(requireContext())
        }

        // isValid starts false, so the button is disabled until six characters are typed.
        updateButtonStatus()
    }

    override fun onDestroyView() {
        // Without this, a late response would call back into a fragment whose binding belongs to a
        // destroyed view.
        request?.unsubscribe()
        request = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Clears the auth view flag like the confirm tap does, then closes the activity.
                PreferencesManager(requireContext()).removeAuthView()
                activity?.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onOnePasswordSuccess(response: OnePasswordResponse) {
        // Status 1 means the code was accepted. Any other status re-enables the button and shows
        // the server's message only if one was sent.
        if (response.status == 1) {
            // Uses the stored token; it is replaced once the email change succeeds.
            val token = PreferencesManager(requireContext()).apiToken
            request = ChangeEmailInteract.instance()
                    .process(requireContext(), token, newAddress!!, password!!)
                    .subscribe({
                        onChangeEmailSuccess(it)
                    }, {
                        onChangeEmailFail(it)
                    })
        } else {
            binding.buttonPasswordChange.isEnabled = true
            response.errorMessage?.let {
                Snackbar.make(requireActivity().findViewById(android.R.id.content), it, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun onOnePasswordFail(throwable: Throwable) {
        binding.buttonPasswordChange.isEnabled = true
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
    }

    private fun onChangeEmailSuccess(response: ChangeEmailResponse) {
        // Re-enabled before the status check, so it stays enabled on both branches and while the
        // mail request runs.
        binding.buttonPasswordChange.isEnabled = true

        if (response.status == 1) {
            // A status 1 response is expected to carry a token; a null one throws here.
            val token = response.token!!

            // Stores the new token and address before the mail request, which is sent with that
            // new token.
            PreferencesManager(requireContext()).apiToken = token
            PreferencesManager(requireContext()).mail = newAddress.orEmpty()

            // Shadows the parameter; missing member info gives empty names, formatted into the
            // message template in last name, first name order.
            val response = MemberInfoManager.instance().informationResponse
            val lastName = response?.lastName ?: ""
            val firstName = response?.firstName ?: ""
            request = MailInformationInteract.instance()
                    .process(requireContext(), token, getString(R.string.mail_change_subject), String.format(getString(R.string.mail_change_message), lastName, firstName))
                    .subscribe({
                        onMailInfoSuccess(it)
                    }, {
                        onMailInfoFail(it)
                    })
        } else {
            response.errorMessage?.let {
                Snackbar.make(requireActivity().findViewById(android.R.id.content), it, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun onChangeEmailFail(throwable: Throwable) {
        binding.buttonPasswordChange.isEnabled = true
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
    }

    private fun onMailInfoSuccess(response: MailInformationResponse) {
        // Only status 1 navigates; other statuses leave the screen as it is, with no message.
        if (response.status == 1) {
            Router.startTop(requireActivity())
        }
    }

    private fun onMailInfoFail(throwable: Throwable) {

    }

    private fun isValidAuthCode(code: String): Boolean {
        // Counts characters of any kind. For example, "12345" has length 5 and shows the input
        // error, while "123456" clears it and returns true.
        val isValid = code.length == 6
        if (isValid) {
            binding.authCodeLayout.error = ""
        } else {
            binding.authCodeLayout.error = getString(R.string.auth_code_input_error)
        }
        return isValid
    }

    private fun updateButtonStatus() {
        // Enabled state and background are always set together from the same flag.
        val backgroundResId = if (isValid) {
            R.drawable.button_drawable
        } else {
            R.drawable.button_disabled
        }
        with(binding.buttonPasswordChange) {
            isEnabled = isValid
            setBackgroundResource(backgroundResId)
        }
    }
}
