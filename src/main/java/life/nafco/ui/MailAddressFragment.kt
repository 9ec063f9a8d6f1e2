/*
 * Screen for changing the member's mail address. The user types a new address and the account
 * password, and the OK button is enabled only while both fields are non-empty. Pressing OK first
 * logs in again with the stored current address and that password. Only a login status of 1 leads
 * on to a one-time-password request for the new address, and only a status of 1 there saves the
 * input and opens the confirmation screen. The two validity flags are shared by the text watchers
 * and updateButtonStatus, and the button stays disabled for the whole two-step request chain.
 */
package life.nafco.ui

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
import com.seldedex.ma2.databinding.FragmentMailAddressBinding
import life.nafco.MemberInfoManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.api.LoginInteract
import life.nafco.api.SendOnePasswordForRegistrationInteract
import life.nafco.api.response.LoginResponse
import life.nafco.api.response.SendOnePasswordForRegistrationResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher

class MailAddressFragment: Fragment() {

    private lateinit var binding: FragmentMailAddressBinding
    /**
     * Set by the email watcher. Together with isValidPass it decides in updateButtonStatus whether
     * OK can be pressed, and both start false, so the button starts disabled.
     */
    private var isValidEmail = false
    private var isValidPass = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        binding = FragmentMailAddressBinding.inflate(inflater, container, false)
        val activity = (activity as AppCompatActivity)
        binding.toolBar.apply {
            title = getString(R.string.mail_address_change_title)
            setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
            activity.setSupportActionBar(this)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))
        }
        // Needed so that onOptionsItemSelected receives the up arrow set up on the toolbar above.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, saveInstanceState: Bundle?){
        super.onViewCreated(view, saveInstanceState)

        // The !! throws if member information has not been loaded, so MemberInfoManager must
        // already hold an informationResponse before this screen is shown.
        binding.textMailCurrent.text = MemberInfoManager.instance().informationResponse!!.email

        binding.emailText.addTextChangedListener(object: AppTextWatcher() {
            override fun afterTextChanged(
                s: Editable?
            ) {
                // Reads the field's current text, and the check also sets or replaces the error
                // text under the field as a side effect.
                isValidEmail = isValidEmailFormat(binding.emailText.text.toString())
                updateButtonStatus()
            }
        })

        binding.passwordText.addTextChangedListener(object: AppTextWatcher() {
            override fun afterTextChanged(
                    s: Editable?
            ) {
                isValidPass = isValidPassword(binding.passwordText.text.toString())
                updateButtonStatus()
            }
        })


        binding.buttonOk.setOnClickListener {
            // Disabled before the request so a second tap cannot start another login. Each failure
            // path turns it back on, and after a successful login it stays off until the
            // one-time-password request answers.
            binding.buttonOk.isEnabled = false

            val password = binding.passwordText.text.toString()
            val currentEmail = MemberInfoManager.instance().informationResponse!!.email
            // Re-authenticates with the stored current address, not the newly typed one, plus the
            // typed password; the result goes to onLoginSuccess or onLoginFail.
            LoginInteract.instance().process(requireContext(), currentEmail, password).subscribe(
                    { response -> onLoginSuccess(response) },
                    { throwable -> onLoginFail(throwable) }
            )
        }

        // Applies the initial state: both flags are false here, so OK starts disabled with the
        // disabled background.
        updateButtonStatus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The up arrow finishes the whole hosting activity. The item is still passed to super,
            // and super's result is returned.
            android.R.id.home -> activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }


    internal fun onLoginSuccess(response: LoginResponse){
        // The response can arrive after the fragment is detached, when requireContext would throw,
        // so the callback returns early.
        if (!isAdded) return
        val status = response.status
        if (status == 1) { // ログイン成功
            // The new address is read from the field when the login answers, so edits made while
            // the login was running are what gets sent.
            val email = binding.emailText.text.toString()

            SendOnePasswordForRegistrationInteract.instance().process(requireContext(), MemberInfoManager.instance().getKaiinNo(requireContext()), email).subscribe(
                    { response -> this.onSendOnePasswordSuccess(response) },
                    { throwable -> this.onSendOnePasswordFail(throwable) }
            )
        }else{
            // Any status other than 1 shows the server's errorMessage as it is, unformatted, and
            // re-enables OK so the user can retry.
            binding.buttonOk.isEnabled = true
            AlertDialog.Builder(requireContext())
                    .setMessage(response.errorMessage)
                    .setPositiveButton(R.string.positive_button_text){
                        di,_ ->
                            di.dismiss()
                    }
                    .show()
        }
    }

    private fun onLoginFail(throwable: Throwable){
        if (!isAdded) return
        binding.buttonOk.isEnabled = true
        // A thrown error, as opposed to a status other than 1, gets only a generic snackbar on the
        // activity's content view.
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
    }


    internal fun onSendOnePasswordSuccess(response: SendOnePasswordForRegistrationResponse) {
        if (!isAdded) return
        // Re-enabled in both branches, so OK is usable again if the user comes back to this
        // screen.
        binding.buttonOk.isEnabled = true
        if (response.status == 1) { // メッセージ送信成功
            val currentEmail: String = MemberInfoManager.instance().informationResponse!!.email
            val newEmail: String = binding.emailText.text.toString()
            val password: String = binding.passwordText.text.toString()

            // Stores the current address, new address and password under the key email_update, and
            // then passes the same three values to the confirm screen.
            Util.setMailInput(requireContext(), "email_update", currentEmail, newEmail, password)
            Router.startMailAddressConfirm(requireActivity(), currentEmail, newEmail, password)
        }else { // サーバー側で何らかのエラー
            // Unlike the login error, this message goes through Util.formatErrorMessage before it
            // is shown.
            val errorMessage = Util.formatErrorMessage(response.errorMessage)
            AlertDialog.Builder(requireContext())
                .setMessage(errorMessage)
                .setPositiveButton(R.string.positive_button_text) {
                    dialog, _ -> dialog.dismiss()
                }
                .show()
        }
    }

    private fun onSendOnePasswordFail(throwable: Throwable){
        if (!isAdded) return
        binding.buttonOk.isEnabled = true
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
    }

    /** メールアドレスとパスワードが入力済みなら、ボタンを有効化 */
    private fun updateButtonStatus() {
        // Example: an email is filled in and the password is empty, so isValidEmail is true and
        // isValidPass is false; OK stays disabled with button_disabled.
        var enable = false
        var resId = R.drawable.button_disabled
        if (isValidEmail && isValidPass){
            enable = true
            resId = R.drawable.button_drawable
        }

        binding.buttonOk.apply {
            isEnabled = enable
            setBackgroundResource(resId)
        }
    }

    private fun isValidEmailFormat(email: String): Boolean {
        var isValid = false
        // Only emptiness is checked, so any non-empty text, even without an @, counts as valid.
        if(email.isNotEmpty()){
            binding.emailLayout.error = ""
            isValid = true
        }else{
            // 新規メールアドレス：空文字エラー
            binding.emailLayout.error = getString(R.string.caution_email_format)
        }
        return isValid
    }

    private fun isValidPassword(password: String): Boolean {
        var isValid = false
        // Any non-empty password passes here; the real check is the login request made on OK.
        if(password.isNotEmpty()){
            binding.passwordLayout.error = ""
            isValid = true
        }else{
            // パスワード未入力
            binding.passwordLayout.error = getString(R.string.caution_password_not_input)
        }
        return isValid
    }
}
