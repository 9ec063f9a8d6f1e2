/*
 * Runs a login screen: text watchers mark the email and password fields valid when they are
 * non-empty, and the login button is enabled only when both are valid. Pressing the button sends
 * the credentials through LoginInteract. On status 1 it saves the token and credentials, then
 * starts the member registration and member info requests together. A member info result stores
 * the kaiinNo attribute and barcode data, then calls Router.startTop once the server manage code
 * update reports back. Failures re-enable the button, hide the progress indicator and show a
 * dialog or snackbar.
 */
package life.nafco.ui.tabs.login

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentLoginBinding
import life.nafco.MemberInfoManager
import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.WebUtil
import life.nafco.api.LoginInteract
import life.nafco.api.RegisterMemberInteract
import life.nafco.api.response.LoginResponse
import life.nafco.api.response.MemberRegisterResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher
import life.nafco.ma.manager.MemberAttributeManager
import life.nafco.setOnSingleClickListener
import life.nafco.ui.tabs.home.NafcoHomeFragment
import rx.Subscription

class LoginFragment : Fragment() {
    /**
     * Both flags start false, so the button starts disabled; only the text watchers change them.
     */
    private var isValidEmail: Boolean = false
    private var isValidPassword: Boolean = false

    /**
     * Assigned in onCreateView; every other method reaches its views through it, so none of them
     * may run before that.
     */
    private lateinit var binding: FragmentLoginBinding

    // The login request in flight, unsubscribed when the view goes
    private var request: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentLoginBinding.inflate(inflater, container, false)

        val activity = requireActivity() as AppCompatActivity
        // The toolbar becomes the action bar with home-as-up shown, which is how android.R.id.home
        // later reaches onOptionsItemSelected.
        this.binding.toolBar.apply {
            title = getString(R.string.login_title)
            setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
            activity.setSupportActionBar(this)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)

            val navigationIcon = this.navigationIcon
            // Tints the up arrow to match the title colour; the safe call skips this when the
            // toolbar has no navigation icon.
            navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))
        }

        // Without this flag onOptionsItemSelected is not called for this fragment.
        setHasOptionsMenu(true)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once before any typing so the button starts with the disabled state and background.
        updateButtonStatus()

        this.binding.apply {
            // Each edit re-reads the field text, revalidates it and recomputes the button, so the
            // button follows the latest state of both fields.
            emailText.addTextChangedListener(object : AppTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    isValidEmail = isValidEmailFormat(emailText.text.toString())
                    updateButtonStatus()
                }
            })
            passwordText.addTextChangedListener(object : AppTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    isValidPassword = isValidPassword(passwordText.text.toString())
                    updateButtonStatus()
                }
            })
            textPasswordLost.setOnClickListener {
                WebUtil.openTab(requireContext(), "https://www.store.example/Member/Password")
            }
            buttonLogin.setOnSingleClickListener {
                processLogin()
            }
        }
    }

    override fun onDestroyView() {
        // Cancels a pending login so its callbacks cannot touch the binding after the view is
        // gone.
        request?.unsubscribe()
        request = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow finishes the whole hosting activity rather than popping this fragment.
            activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun processLogin() {
        // The button stays disabled and the progress stays visible until a failure callback
        // restores them; the success path leaves them this way.
        this.binding.buttonLogin.isEnabled = false
        this.binding.progress.visibility = View.VISIBLE

        val mail = this.binding.emailText.text.toString()
        val password = this.binding.passwordText.text.toString()

        // Keeping the subscription lets onDestroyView cancel it; results go to onAPISuccess,
        // errors to onAPIFail.
        request = LoginInteract.instance().process(requireContext(), mail, password)
            .subscribe(this::onAPISuccess, this::onAPIFail)
    }

    @SuppressLint("CheckResult")
    internal fun onAPISuccess(res: LoginResponse) {
        // Only status 1 counts as a successful login; any other status shows the server's
        // formatted error message in a dialog.
        if (res.status == 1) {
            // A null token is stored as an empty string, matching the value passed to the two
            // requests below.
            PreferencesManager(requireContext()).apiToken = res.token.orEmpty()
            PreferencesManager(requireContext()).mail = binding.emailText.text.toString()
            PreferencesManager(requireContext()).password = binding.passwordText.text.toString()
            val token = res.token ?: ""
            // Registration and member info run with no ordering between them; the registration
            // handlers are empty, so only the member info result moves the screen forward.
            RegisterMemberInteract.instance().process(requireContext(), token)
                .subscribe(this::onMemberRegisterSuccess, this::onMemberRegisterFail)

            MemberInfoManager.instance()
                .process(requireContext(), token, this::onInfoAPISuccess, this::onInfoAPIFail)
        } else {
            // Re-enables the button so the user can correct the input and retry.
            this.binding.buttonLogin.isEnabled = true
            this.binding.progress.visibility = View.GONE
            val message = Util.formatErrorMessage(res.errorMessage)
            AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.positive_button_text) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * Left empty: a registration failure has no effect on the screen.
     */
    private fun onMemberRegisterFail(throwable: Throwable) {
    }

    internal fun onMemberRegisterSuccess(res: MemberRegisterResponse) {
    }

    /**
     * Handles an error from the login request itself, as opposed to a non-1 status.
     */
    private fun onAPIFail(throwable: Throwable) {
        Log.e("onAPIFail", throwable.localizedMessage.orEmpty())
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
        this.binding.buttonLogin.isEnabled = true
        this.binding.progress.visibility = View.GONE
    }

    internal fun onInfoAPISuccess(manager: MemberInfoManager) {
        // The response can arrive after the fragment is detached, and requireContext would then
        // throw.
        if (!isAdded) return
        // kaiinNo is used both as the attribute value and as the input to the barcode image, while
        // the stored barcode number comes from a separate getter.
        val kaiinNo = manager.getKaiinNo(requireContext())
        MemberAttributeManager.setValue(requireContext(), "attribute_manage_code", kaiinNo)
        val bitmap = Util.createBarcodeImage(kaiinNo)
        PreferencesManager(requireContext()).barcodeBitmap = bitmap
        val barcode = manager.getBarcodeKaiinNo(requireContext())
        PreferencesManager(requireContext()).barcodeNumber = barcode

        // Sent before the manage code update, so the login event is recorded even while routing
        // waits on that callback.
        NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.DoneLogin())

        // updateServerManageCodeしておく
        Util.updateServerManageCodeIfNeeded(requireContext(), object : NafcoHomeFragment.UpdateServerManageCodeListener {
            // Routing to the top screen happens only when this callback fires.
            override fun doneUpdateServerManageCode() {
                val activity = requireActivity()
                Router.startTop(activity)
            }
        })
    }

    internal fun onInfoAPIFail(throwable: Throwable) {
        if (!isAdded) return
        // The token and credentials saved in onAPISuccess remain stored even when this path runs.
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
        this.binding.buttonLogin.isEnabled = true
        this.binding.progress.visibility = View.GONE
    }

    /**
     * For example, email "a" with an empty password gives a disabled button with the
     * button_disabled background; filling in both enables it with button_drawable.
     */
    private fun updateButtonStatus() {
        val isEnabled: Boolean
        val background: Int
        if (isValidEmail && isValidPassword) {
            isEnabled = true
            background =  R.drawable.button_drawable
        } else {
            isEnabled = false
            background = R.drawable.button_disabled
        }
        binding.buttonLogin.isEnabled = isEnabled
        binding.buttonLogin.setBackgroundResource(background)
    }

    /**
     * Only checks that the text is non-empty, so any non-empty text passes; an empty field shows
     * the caution message under the field.
     */
    private fun isValidEmailFormat(email: String): Boolean {
        return if (email.isNotEmpty()) {
            this.binding.emailLayout.error = ""
            true
        } else {
            this.binding.emailLayout.error = getString(R.string.caution_email_format)
            false
        }
    }

    /**
     * Same rule as the email check: any non-empty password is accepted, and an empty one shows the
     * not-input caution.
     */
    private fun isValidPassword(password: String): Boolean {
        return if (password.isNotEmpty()) {
            this.binding.passwordLayout.error = ""
            true
        } else {
            this.binding.passwordLayout.error = getString(R.string.caution_password_not_input)
            false
        }
    }
}
