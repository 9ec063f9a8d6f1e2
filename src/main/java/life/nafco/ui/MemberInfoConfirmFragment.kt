/*
 * Shows a read-only summary of member details passed as string extras on the host activity's
 * intent, then submits them as a new registration or as a change to existing info, depending on
 * the "is_register" extra. The OK button builds a RegisterInfo from the extras and calls
 * RegisterInteract. A successful registration chains into login, saving the token, mail and
 * password to preferences, then sends a member-register request and a notification mail. A
 * successful change sends a mail using the stored token. Terminal paths either finish the activity
 * or route to the top screen through Router.
 */
package life.nafco.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentMemberInfoConfirmBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import life.nafco.MemberInfoManager
import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.setOnSingleClickListener
import life.nafco.api.LoginInteract
import life.nafco.api.MailInformationInteract
import life.nafco.api.RegisterInteract
import life.nafco.api.RegisterMemberInteract
import life.nafco.api.response.LoginResponse
import life.nafco.api.response.MailInformationResponse
import life.nafco.api.response.MemberRegisterResponse
import life.nafco.api.response.RegisterResponse
import life.nafco.ui.tabs.home.NafcoHomeFragment

class MemberInfoConfirmFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws because it is lateinit.
     */
    private lateinit var binding : FragmentMemberInfoConfirmBinding

    /**
     * Only the exact string "true" in the matching intent extra sets either flag; a missing extra
     * leaves it false.
     */
    private var hasCard = false
    private var isRegister = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMemberInfoConfirmBinding.inflate(inflater, container, false)

        val activity = getActivity() as AppCompatActivity

        // Set here rather than in onViewCreated because setupView and the click handler both read
        // it, and onCreateView runs before them.
        isRegister = requireActivity().intent.getStringExtra("is_register") == "true"
        var title = getString(R.string.member_info_register_confirm_title)
        if (!isRegister) {
            title = getString(R.string.member_info_change_title)
        }

        binding.toolBar.title = title
        binding.toolBar.setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))

        activity.setSupportActionBar(binding.toolBar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Tinting comes after the up button is enabled; if the toolbar has no navigation icon,
        // this step is skipped.
        val wrappedDrawable: Drawable? = binding.toolBar.getNavigationIcon()
        if (wrappedDrawable != null) {
            wrappedDrawable.setTint(
                ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color)
            )
        }
        // Without this, the up-button press would not reach onOptionsItemSelected.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hasCard = requireActivity().intent.getStringExtra("has_card") == "true"

        // The button is disabled and the progress shown to block repeat submissions while a
        // request is pending. Only the two fail handlers undo this; the other paths leave the
        // screen by finishing or navigating.
        binding.buttonOk.setOnSingleClickListener {
            binding.buttonOk.setEnabled(false)
            binding.progress.setVisibility(View.VISIBLE)

            val activity = getActivity()

            if (activity != null) {
                val registerInfo = RegisterInteract.RegisterInfo()
                // The !! throws if the intent carries no extras. setupView has already read those
                // same extras by the time a click can happen.
                val bundle = activity.intent.extras!!
                registerInfo.setExtrasValue(bundle)

                if (isRegister) {
                    RegisterInteract.instance().processRegister(
                        activity, hasCard, registerInfo
                    ).subscribe(
                        {response -> onRegisterSuccess(response!!) },
                        {throwable -> onRegisterFail(throwable) })
                } else {
                    // The change path authenticates with the token already saved in preferences,
                    // whereas registration has no token yet.
                    RegisterInteract.instance().processChangeInfo(
                        activity, PreferencesManager(activity).apiToken, registerInfo
                    ).subscribe(
                        {response -> onUpdateSuccess(response!!) },
                        {throwable -> onUpdateFail(throwable) })
                }
            }
        }

        setupView()
    }

    /**
     * Up finishes the activity, but the superclass result is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                val activity = getActivity()
                if (activity != null) {
                    activity.finish()
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupView() {
        // String concatenation turns a missing name part into the text "null".
        binding.textName.setText(
            requireActivity().intent.getStringExtra("LastName")
            + " " + requireActivity().intent.getStringExtra("FirstName"))
        binding.textNameKana.setText(
            requireActivity().intent.getStringExtra("LastNameKana")
            + " " + requireActivity().intent.getStringExtra("FirstNameKana"))
        // A missing or non-numeric Sex extra throws NumberFormatException. The parsed number is a
        // key into genderMap, and an absent key yields null text.
        val sex = Integer.parseInt(requireActivity().intent.getStringExtra("Sex"))
        binding.textGender.setText(Util.genderMap()[sex])
        // Year, month and day fill the pattern in that order, so "1990", "4", "1" becomes
        // "1990年4月1日".
        val birthDay = arrayOf(
            requireActivity().intent.getStringExtra("BirthYear"),
            requireActivity().intent.getStringExtra("BirthMonth"),
            requireActivity().intent.getStringExtra("BirthDate"))
        binding.textBirthday.setText(
            String.format("%s年%s月%s日", *birthDay))

        val postalCode = requireActivity().intent.getStringExtra("PostalCode")!!
        binding.textPostalCode.setText(Util.formatPostalCode(postalCode))
        binding.textState.setText(requireActivity().intent.getStringExtra("Address1"))
        binding.textCity.setText(requireActivity().intent.getStringExtra("Address2"))
        binding.textAddress1.setText(requireActivity().intent.getStringExtra("Address3"))
        binding.textAddress2.setText(requireActivity().intent.getStringExtra("Address4"))
        binding.textTel.setText(requireActivity().intent.getStringExtra("PhoneNumber"))

        // MailKbn is parsed to an Int and looked up in mailDeliveryMap, and the !! throws when the
        // key is absent. toBoolean checks the box only for "true" in any case. Making the box
        // non-clickable keeps it display-only.
        val mailDelivery = Integer.parseInt(requireActivity().intent.getStringExtra("MailKbn"))
        binding.memberInfoNoticeReceiveCheckbox.isChecked = Util.mailDeliveryMap()[mailDelivery]!!.toBoolean()
        binding.memberInfoNoticeReceiveCheckbox.isClickable = false

        if (isRegister) {
            // The password is shown masked, one "*" per character
            val passwordLength = requireActivity().intent.getStringExtra("Password")!!.length
            // Each character becomes one asterisk, so a six-character password shows as "******".
            var password = ""
            for (i in 0 until passwordLength) {
                password += "*"
            }
            binding.textPassword.setText(password)
            binding.textMail.setText(requireActivity().intent.getStringExtra("Email"))

        } else {
            // Change mode does not edit mail or password, so both values and their titles are
            // hidden.
            binding.textMail.visibility = View.GONE
            binding.textPassword.visibility = View.GONE
            binding.textMailTitle.visibility = View.GONE
            binding.textPasswordTitle.visibility = View.GONE
        }
    }

    internal fun onUpdateSuccess(response: RegisterResponse) {
        val activity = getActivity()

        if (activity != null) {
            // A status of 1 counts as success; any other value is treated as a server-side
            // rejection.
            if (response.status == 1) {
                val p = arrayOf(
                    activity.intent.getStringExtra("LastName"),
                    activity.intent.getStringExtra("FirstName"))
                // The message format receives the last name first, then the first name. Navigation
                // waits for this mail request in onMailInfoSuccess.
                MailInformationInteract.instance().process(
                    activity,
                    PreferencesManager(activity).apiToken,
                    getString(R.string.member_info_change_subject),
                    String.format(getString(R.string.member_info_change_message), *p)
                ).subscribe({response -> onMailInfoSuccess(response!!)}, {throwable -> onInternalAPIFail(throwable)})

                // release runs right after the mail request is started, without waiting for its
                // result.
                RegisterInteract.RegisterInfo.instance().release()

            } else {
                // The rejection message is left on the shared RegisterInfo singleton before the
                // activity finishes; the button is never re-enabled on this path.
                RegisterInteract.RegisterInfo.instance().errorMessage = response.errorMessage.orEmpty()
                val activity = getActivity()

                if (activity != null) {
                    activity.finish()
                }
            }
        }
    }

    /**
     * A transport failure keeps the user on this screen with the button enabled again, so the
     * submit can be retried.
     */
    private fun onUpdateFail(throwable: Throwable) {
        binding.buttonOk.setEnabled(true)
        binding.progress.setVisibility(View.GONE)

        val activity = getActivity()
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
        }
    }

    internal fun onRegisterSuccess(response: RegisterResponse) {
        val activity = getActivity()

        if (activity != null) {
            if (response.status == 1) {
                // Logs in with the same Email and Password extras that were just registered;
                // either missing extra throws through the !!.
                LoginInteract.instance().process(
                    activity,
                    activity.intent.getStringExtra("Email")!!,
                    activity.intent.getStringExtra("Password")!!
                ).subscribe({response -> onLoginSuccess(response!!)}, {throwable -> onInternalAPIFail(throwable)})

                RegisterInteract.RegisterInfo.instance().release()

            } else {
                RegisterInteract.RegisterInfo.instance().errorMessage = response.errorMessage.orEmpty()
                activity.finish()
            }
        }
    }

    private fun onRegisterFail(throwable: Throwable) {
        binding.buttonOk.setEnabled(true)
        binding.progress.setVisibility(View.GONE)

        val activity = getActivity()
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), getString(R.string.internal_error), Snackbar.LENGTH_LONG).show()
        }
    }

    internal fun onLoginSuccess(response: LoginResponse) {
        val activity = getActivity()

        if (activity != null) {
            // On login status 1, the token, mail and password are saved, and then two requests
            // start in parallel. The mail result drives navigation, while the member-register
            // result is ignored unless it fails.
            if (response.status == 1) {
                val lastName = activity.intent.getStringExtra("LastName")
                val firstName = activity.intent.getStringExtra("FirstName")
                val mail = activity.intent.getStringExtra("Email")
                val password = activity.intent.getStringExtra("Password")

                PreferencesManager(activity).apiToken = response.token.orEmpty()
                PreferencesManager(activity).mail = mail.orEmpty()
                PreferencesManager(activity).password = password.orEmpty()

                RegisterMemberInteract.instance().process(
                    activity, response.token.orEmpty()
                ).subscribe(
                    {response -> onRegisterDateSuccess(response!!) },
                    {throwable -> onInternalAPIFail(throwable) })

                val p = arrayOf(lastName, firstName)
                MailInformationInteract.instance().process(
                    activity,
                    response.token.orEmpty(),
                    getString(R.string.member_register_subject),
                    String.format(getString(R.string.member_register_message), *p)
                ).subscribe({response -> onMailInfoSuccess(response!!)}, {throwable -> onInternalAPIFail(throwable)})
            } else {

                // A failed login after a successful registration goes straight to the top screen
                // without showing a message.
                Router.startTop(activity)
            }
        }
    }

    /**
     * Every failure after the first request ends here and routes to the top screen with no
     * snackbar, unlike the two first-step fail handlers.
     */
    private fun onInternalAPIFail(throwable: Throwable) {
        val activity = getActivity()

        if (activity != null) {
            Router.startTop(activity)
        }
    }

    /**
     * Nothing in the member-register response is used; only its failure path has an effect,
     * through onInternalAPIFail.
     */
    internal fun onRegisterDateSuccess(res: MemberRegisterResponse) {
    }

    /**
     * The response content is not inspected; reaching this callback is enough to continue.
     */
    internal fun onMailInfoSuccess(res: MailInformationResponse) {
        val activity = getActivity()

        if (activity != null) {
            if (isRegister) {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.DoneMembershipRegistration(hasCard))

                // The current time in this pattern, such as 2024/01/31 09:05:00 in the default
                // locale, becomes the first-registration user property.
                val pattern = "yyyy/MM/dd HH:mm:ss"
                val sdf = SimpleDateFormat(pattern, Locale.getDefault())
                val date = sdf.format(Date(System.currentTimeMillis()))

                // Both user properties are set before sendUserProperty, which sends them together.
                NautilusAnalytics.setUserProperty("物理カード連携", hasCard)
                NautilusAnalytics.setUserProperty("初回会員登録日", date)
                NautilusAnalytics.sendUserProperty()

                // The coupon flag is set before the member info refresh, so it stays set even when
                // the refresh fails and routes to the top screen.
                PreferencesManager(activity).setShouldPublishTriggerInitialMemberRegistrationCoupon(true)
                // On success, onAPISuccess receives the manager; both remaining callbacks go to
                // the top screen.
                MemberInfoManager.instance().processForTopActivity(
                    activity, PreferencesManager(activity).apiToken,
                    {response -> onAPISuccess(response!!) },
                    {Router.startTop(activity)},
                    {Router.startTop(activity)})

            } else {
                Router.startTop(activity)
            }
        }
    }

    /**
     * Runs updateServerManageCodeIfNeeded once more and routes to the top screen only when that
     * call reports completion.
     */
    private fun updateManageCode() {
        val activity = getActivity()
        if (activity != null) {
            Util.updateServerManageCodeIfNeeded(
                activity, object : NafcoHomeFragment.UpdateServerManageCodeListener {
                    override fun doneUpdateServerManageCode() {
                        Router.startTop(activity)
                    }
                }
            )
        }
    }

    /**
     * With a non-empty member number, one manage-code update runs, and its completion starts
     * updateManageCode. That makes two updates in sequence before navigation. An empty number
     * skips both and goes to the top screen.
     */
    internal fun onAPISuccess(manager: MemberInfoManager) {
        val activity = getActivity()

        if (activity != null) {
            if (manager.getKaiinNo(activity).isNotEmpty()) {
                Util.updateServerManageCodeIfNeeded(
                    activity, object : NafcoHomeFragment.UpdateServerManageCodeListener {
                        override fun doneUpdateServerManageCode() {
                            updateManageCode()
                        }
                    }
                )
            } else {
                Router.startTop(activity)
            }
        }
    }
}
