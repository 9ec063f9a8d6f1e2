/*
 * Confirms a password change with a six-digit one-time code, then runs three server requests in a
 * chain: verify the code, change the password, and send a notification mail. The current and new
 * passwords come from the activity's intent and are only shown masked. Each step's success handler
 * starts the next request and stores its Subscription in `request`, so onDestroyView cancels
 * whichever step is in flight. The change button is disabled on tap and enabled again when any
 * step fails or the mail step returns.
 */
package life.nafco.ui

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.databinding.FragmentPasswordConfirmBinding
import life.nafco.MemberInfoManager
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.WebUtil
import life.nafco.api.ChangePasswordInteract
import life.nafco.api.MailInformationInteract
import life.nafco.api.OnePasswordInteract
import life.nafco.api.response.ChangePasswordResponse
import life.nafco.api.response.MailInformationResponse
import life.nafco.api.response.OnePasswordResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher
import rx.Subscription

class PasswordConfirmFragment : Fragment() {

    private lateinit var binding: FragmentPasswordConfirmBinding

    // ボタンのenableに利用する
    private var isValidCode = false

    // Intentで渡ってくる。ワンタイムパスのレスポンス後に利用する
    var nowPassword: String? = null
    /**
     * Both passwords are public fields that are set only in onViewCreated from the intent. The new
     * password is passed twice to the change request.
     */
    var newPassword: String? = null

    // The request in flight, unsubscribed when the view goes
    private var request: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = FragmentPasswordConfirmBinding.inflate(inflater, container, false)

        // Toolbar設定。backButtonを表示させるのに必要
        val activity = this.activity as AppCompatActivity
        val toolBar: Toolbar = binding.toolBar
        toolBar.title = getString(R.string.password_change_title)
        toolBar.setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
        activity.setSupportActionBar(toolBar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)

        // BackButtonの色を設定
        val upArrow = toolBar.navigationIcon
        // The icon is read after the home-as-up calls so that the arrow they add can be tinted.
        // The safe call skips tinting when no icon exists.
        upArrow?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))

        // こちらを行わないとonOptionsItemSelectedが呼ばれない
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nowPassword = requireActivity().intent.getStringExtra("now_password")
        val newPassword = requireActivity().intent.getStringExtra("new_password")
        this.nowPassword = nowPassword
        this.newPassword = newPassword

        // 今のパスワード、新しいパスワードを引数から受け取り表示する
        binding.textPasswordNow.text = Util.translateToMask(nowPassword!!)
        binding.textPasswordNew.text = Util.translateToMask(newPassword!!)

        // Every edit re-checks the code and refreshes the button, so the button is enabled only
        // while the field holds exactly six characters.
        binding.authCodeText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isValidCode = isValidCode(s.toString())
                updateButtonStatus()
            }
        })

        // 変更ボタンを押したときの処理
        binding.buttonPasswordChange.setOnClickListener {
            // Disabled at once so a second tap cannot start a parallel request chain.
            binding.buttonPasswordChange.isEnabled = false
            val context = requireContext()

            PreferencesManager(context).removeAuthView()

            // ワンタイムパスワードを認証する
            val memberInfoManager = MemberInfoManager.instance()
            // Sends the member number with the typed code. The result goes to
            // onOnePasswordSuccess, and a thrown error goes to onOnePasswordFail.
            request = OnePasswordInteract.instance().process(
                requireContext(), memberInfoManager.getKaiinNo(requireContext()), binding.authCodeText.text.toString()
            ).subscribe(
                ::onOnePasswordSuccess,
                ::onOnePasswordFail
            )
        }

        // 認証コードが受信できなかった時のリンク
        binding.textCodeUnreceived.setOnClickListener {
            WebUtil.openCodeUnreceived(requireContext())
        }

        // isValidCode is still false here, so the button starts disabled.
        updateButtonStatus()
    }

    override fun onDestroyView() {
        // Cancels the pending step so its callbacks cannot reach the binding after the view is
        // gone.
        request?.unsubscribe()
        request = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow clears the stored auth-view state and closes the activity. super still
            // supplies the return value.
            android.R.id.home -> {
                val context = requireContext()
                PreferencesManager(context).removeAuthView()
                activity?.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // 認証ボタンのenableを有効、無効にする
    private fun updateButtonStatus() {
        // For example, "12345" gives false, so the button is disabled with the disabled drawable.
        // "123456" gives true, so it is enabled with the normal drawable.
        val background = if (isValidCode) R.drawable.button_drawable else R.drawable.button_disabled
        binding.buttonPasswordChange.apply {
            isEnabled = isValidCode
            setBackgroundResource(background)
        }
    }

    // 入力された認証テキストが正しいか行う
    private fun isValidCode(code: String): Boolean {
        // Only the length is checked, not whether the characters are digits. Any other length,
        // including zero after clearing the field, sets the input error text.
        return when (code.length) {
            6 -> {
                binding.authCodeLayout.error = ""
                true
            }
            else -> {
                binding.authCodeLayout.error = getString(R.string.auth_code_input_error)
                false
            }
        }
    }

    /**
     * ワンタイムパスワードの抽出結果を取得し、成功時のAPIを行う
     */
    internal fun onOnePasswordSuccess(result: OnePasswordResponse) {
        // Status 1 counts as success. Any other status enables the button again and shows the
        // server's message, or shows nothing when that message is null.
        if (result.status == 1) {
            val tempToken = PreferencesManager(requireContext()).apiToken

            // Replaces `request` with the change step's subscription, so cancelling still reaches
            // the current step.
            request = ChangePasswordInteract.instance().process(
                requireContext(), tempToken, nowPassword!!, newPassword!!, newPassword!!
            ).subscribe(
                ::onChangePasswordSuccess,
                ::onChangePasswordFail
            )
        }
        else {
            binding.buttonPasswordChange.isEnabled = true
            val errorMessage = result.errorMessage
            if (errorMessage != null) {
                // The Snackbar is anchored to the activity's content view, not to the fragment's
                // own layout.
                Snackbar.make(requireActivity().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
            }
        }
    }
    // ワンタイムパスワードの抽出処理でエラーが発生
    private fun onOnePasswordFail(err: Throwable) {
        binding.buttonPasswordChange.isEnabled = true
        // Any thrown error gets the same generic message, and the Throwable itself is not shown.
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show();
    }

    /**
     * パスワードの変更結果を取得し、成功時のAPIを行う
     */
    internal fun onChangePasswordSuccess(success: ChangePasswordResponse) {
        if (success.status == 1) {
            val apiToken = PreferencesManager(requireContext()).apiToken

            // パスワード変更通知のメール内容で利用する氏名を取得する
            val memberInfoManager = MemberInfoManager.instance()
            val info = memberInfoManager.informationResponse
            // If no member information is loaded, the names fall back to empty strings and the
            // mail is still sent.
            val firstName = info?.firstName ?: ""
            val lastName = info?.lastName ?: ""

            // The new password is saved before the mail request, so it stays saved even if the
            // mail step fails.
            PreferencesManager(requireContext()).password = newPassword ?: ""
            // The message template is filled with the last name first, then the first name.
            request = MailInformationInteract.instance().process(
                requireContext(),
                apiToken,
                getString(R.string.password_change_subject),
                String.format(getString(R.string.password_change_message), lastName, firstName)
            ).subscribe(
                ::onMailInfoSuccess,
                ::onMailInfoFail
            )
        }
        else {
            binding.buttonPasswordChange.isEnabled = true
            val errorMessage = success.errorMessage
            if (errorMessage != null) {
                Snackbar.make(requireActivity().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
            }
        }
    }
    // パスワードの変更処理でエラーが発生
    private fun onChangePasswordFail(err: Throwable) {
        binding.buttonPasswordChange.isEnabled = true
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show();
    }

    /**
     * 変更通知の結果を取得し、成功時TOPに戻る
     */
    internal fun onMailInfoSuccess(success: MailInformationResponse) {
        // Enabled before the status check, so the button is usable again whatever the mail result.
        binding.buttonPasswordChange.isEnabled = true

        if (success.status == 1) {
            // Only a mail status of 1 leads to the top screen. Otherwise the user stays here, with
            // the password already changed.
            Router.startTop(requireActivity())
        }
        else {
            val errorMessage = success.errorMessage
            if (errorMessage != null) {
                Snackbar.make(requireActivity().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
            }
        }
    }
    // 変更通知の送信処理でエラーが発生
    private fun onMailInfoFail(err: Throwable) {
        binding.buttonPasswordChange.isEnabled = true
        Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show();
    }
}
