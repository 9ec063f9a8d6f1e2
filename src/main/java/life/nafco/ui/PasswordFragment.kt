/*
 * Runs a password-change screen. Three text fields are checked as the user types, and four flags
 * must all hold before the OK button is enabled. Tapping OK logs in again with the stored member
 * email and the typed current password. If that returns status 1, it asks for a one-time password
 * using the saved API token, then stores both passwords through Util and moves to the confirmation
 * screen. Whichever call is pending is kept in request and cancelled when the view is destroyed.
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
import com.google.android.material.textfield.TextInputLayout
import com.seldedex.ma2.databinding.FragmentPasswordBinding
import life.nafco.MemberInfoManager
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.api.LoginInteract
import life.nafco.api.SendOnePasswordForUpdateInteract
import life.nafco.api.response.LoginResponse
import life.nafco.api.response.SendOnePasswordForUpdateResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher
import rx.Subscription

class PasswordFragment : Fragment() {
    /**
     * These four flags are written only by the text watchers and validateConfirmPassword, and read
     * only by updateButtonStatus. All start false, so the button starts disabled.
     */
    private var isValidCurrent = false // 現在の入力
    private var isValidNew = false     // 新しい入力
    private var isValidConfirm = false // 確認の入力
    private var isSamePassword = false // 新しい入力と確認が同じか

    /**
     * Assigned in onCreateView. Any use before that throws, as the property is lateinit.
     */
    private lateinit var binding: FragmentPasswordBinding

    // The request in flight, unsubscribed when the view goes
    private var request: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPasswordBinding.inflate(inflater, container, false)

        //toolbar
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolBar.apply {
            title = getString(R.string.password_change_title)
            setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
        })
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)


        // The navigation icon is read only after home-as-up has been turned on. The safe call
        // skips tinting when the toolbar has no icon.
        val upArrow =
            binding.toolBar.navigationIcon
        upArrow?.setTint(
            ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color)
        )

        // Without this, onOptionsItemSelected would not receive the home item for this fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.currentPasswordText.addTextChangedListener(object: AppTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                isValidCurrent = isValidCurrentPassword(binding.currentPasswordText.text.toString())
                updateButtonStatus()
            }
        })

        binding.newPasswordText.addTextChangedListener(object: AppTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newPassword = binding.newPasswordText.text.toString()
                isValidNew = isValidPassword(newPassword, binding.newPasswordLayout)
                // The match is checked again here because the confirm field may already hold text.
                // For example, with confirm "abcdefgh", changing the new password from "abcdefgh"
                // to "abcdefg" turns isSamePassword false.
                isSamePassword = isSamePassword(newPassword, binding.confirmPasswordText.text.toString())
                updateButtonStatus()
            }
        })

        binding.confirmPasswordText.addTextChangedListener(object: AppTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The confirm field rechecks both its own length and the match with the new
                // password.
                validateConfirmPassword()
            }
        })

        binding.buttonPasswordOk.setOnClickListener {
            // The button is disabled at once so it can't be tapped twice. Each failure path and
            // onSendOnePasswordSuccess turn it back on.
            binding.buttonPasswordOk.isEnabled = false
            // 現在のパスワードが正しいかチェック
            MemberInfoManager.instance()
                .informationResponse!!.let {
                    // Logging in again with the member's email is how the typed current password
                    // is checked.
                    request = LoginInteract.instance().process(
                        requireContext(),
                        it.email,
                        binding.currentPasswordText.text.toString()
                    )
                        .subscribe(
                            { onLoginSuccess(it as LoginResponse) },
                            { onLoginFail(it) }
                        )
                }
        }

        // This runs once before any typing, so the button starts disabled with the disabled
        // background.
        updateButtonStatus()
    }

    override fun onDestroyView() {
        request?.unsubscribe()
        request = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the whole host activity, and the item is still passed to super.
        if (item.itemId == android.R.id.home) {
            activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // 確認パスワードの入力チェック
    private fun validateConfirmPassword() {
        val password = binding.confirmPasswordText.text.toString()
        isValidConfirm = isValidPassword(password, binding.confirmPasswordLayout)
        isSamePassword = isSamePassword(
            binding.newPasswordText.text.toString(),
            password
        )
        updateButtonStatus()
    }

    private fun onLoginSuccess(response: LoginResponse) {
        // Only status 1 goes on to the one-time password request. Any other status turns the
        // button back on and shows the server's message, if there is one.
        if (response.status == 1) {
            // APIトークンを取得
            val tmpToken =
                PreferencesManager(requireContext()).apiToken
            // The second call replaces request, so onDestroyView cancels this call instead.
            request = SendOnePasswordForUpdateInteract.instance()
                .process(requireContext(), tmpToken)
                .subscribe(
                    { onSendOnePasswordSuccess(it as SendOnePasswordForUpdateResponse) },
                    { onSendOnePasswordFail(it) }
                )
        } else {
            binding.buttonPasswordOk.isEnabled = true    // ボタンをタップ可能に
            response.errorMessage?.let {
                Snackbar.make(
                    requireActivity().findViewById(android.R.id.content),
                    it, Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun onLoginFail(e: Throwable) {
        binding.buttonPasswordOk.isEnabled = true
        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            getString(R.string.internal_error), Snackbar.LENGTH_LONG
        ).show()
    }


    private fun onSendOnePasswordSuccess(response: SendOnePasswordForUpdateResponse) {
        // The button is turned back on before the status check, so it is usable whether or not the
        // request succeeded.
        binding.buttonPasswordOk.isEnabled = true
        if (response.status == 1) {
            val current = binding.currentPasswordText.text.toString()
            val new = binding.newPasswordText.text.toString()
            // The current and new passwords are handed to Util under the "password_update" key,
            // and to the confirmation screen.
            Util.setPasswordInput(
                requireActivity(),
                "password_update",
                current,
                new
            )
            Router.startPasswordConfirm(requireActivity(), current, new)
        } else {
            response.errorMessage?.let {
                Snackbar.make(
                    requireActivity().findViewById(android.R.id.content),
                    it, Snackbar.LENGTH_LONG
                ).show()
            }
        }
    }

    // ワンタイムパスワード送信失敗処理
    private fun onSendOnePasswordFail(e: Throwable) {
        binding.buttonPasswordOk.isEnabled = true
        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            getString(R.string.internal_error), Snackbar.LENGTH_LONG
        ).show()
    }

    private fun updateButtonStatus() {
        // The button is enabled only when all four flags are true. Its background is swapped to
        // match, so how it looks always follows whether it is enabled.
        val (enabled, background) =
            if (isValidCurrent && isValidNew && isValidConfirm && isSamePassword) {
                Pair(true, R.drawable.button_drawable)
            } else {
                Pair(false, R.drawable.button_disabled)
            }
        binding.buttonPasswordOk.apply {
            isEnabled = enabled
            setBackgroundResource(background)
        }
    }

    // 現在のパスワード入力チェック
    private fun isValidCurrentPassword(password: String): Boolean {
        // An empty error string hides the layout's message. Any non-empty text counts as valid
        // here; there is no length rule for the current password.
        return if (password.isNotEmpty()) {
            binding.currentPasswordLayout.error = ""
            true
        } else {
            binding.currentPasswordLayout.error = getString(R.string.caution_password_not_input)
            false
        }
    }

    private fun isValidPassword(
        password: String,
        layout: TextInputLayout
    ): Boolean {
        // The check is on length only and includes both ends: 8 and 16 characters pass, 7 and 17
        // fail. Characters are counted as UTF-16 units.
        return if (password.count() in 8..16) {
            layout.error = ""
            true
        } else {
            layout.error = getString(R.string.caution_password_format)
            false
        }
    }

    private fun isSamePassword(
        password: String,
        confirm: String
    ): Boolean {
        // If either field is empty, the result is false and the confirm layout's error is left as
        // it was.
        if (password.isNotEmpty() && confirm.isNotEmpty()) {
            return if (password == confirm) {
                binding.confirmPasswordLayout.error = ""
                true
            } else {
                binding.confirmPasswordLayout.error =
                    getString(R.string.caution_password_not_same)
                false
            }
        }
        return false
    }
}
