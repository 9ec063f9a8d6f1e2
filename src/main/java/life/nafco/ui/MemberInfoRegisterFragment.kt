/*
 * Runs one member form that serves both new registration and changes to an existing member's data;
 * an intent extra read in onCreateView picks the mode. Data moves from the shared RegisterInfo
 * singleton into the views in onStart. In change mode it falls back to MemberInfoManager's
 * information response. processConfirm copies the views back into RegisterInfo before the confirm
 * screen opens. Each required field owns a boolean flag, set by text watchers, picker dialogs and
 * the fill methods, and updateConfirmButtonStatus enables the confirm button only when all of them
 * are true. Listeners are installed in onViewCreated before onStart fills the fields, so every
 * setText during a fill also runs the matching watcher.
 */
package life.nafco.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.seldedex.ma2.databinding.FragmentMemberInfoRegisterBinding
import life.nafco.MemberInfoManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.WebUtil
import life.nafco.api.GetAddressInteract
import life.nafco.api.RegisterInteract.RegisterInfo
import life.nafco.api.response.GetAddressResponse
import life.nafco.java.life.nafco.interfaces.AppTextWatcher
import life.nafco.ma.data.MemberAttributeMasterDataItem
import life.nafco.ma.manager.MemberAttributeManager
import rx.Subscription
import rx.functions.Action1
import kotlin.math.max

/**
 * Keeps the whole form state in fields: the ids of picked values, the mode, and one validity flag
 * per required input. The flags are only combined in updateConfirmButtonStatus.
 */
class MemberInfoRegisterFragment : Fragment() {

    private lateinit var binding: FragmentMemberInfoRegisterBinding
    /**
     * True when the activity's register flag extra is exactly "true". Otherwise the screen edits
     * an existing member, hides the mail and password fields, and treats the passwords as valid.
     */
    private var mIsRegister: Boolean = false
    /**
     * True only in register mode when a card number extra was supplied. It is passed to the
     * confirm screen and used when navigating back.
     */
    private var mHasCard: Boolean = false
    /**
     * Position in the prefecture dialog list. Index 0 counts as no prefecture chosen.
     */
    private var mStateId = 0
    /**
     * Gender key from Util.genderMap, used 1-based. 0 means no gender chosen yet.
     */
    private var mSexId = 0
    /**
     * Zero-based positions in the date, month and year picker arrays, used both to preselect each
     * dialog and to read back the chosen entry on OK.
     */
    private var mDateId = 0
    private var mMonthId = 0
    private var mYearId = 0
    private var mCardNum: String? = null
    /**
     * Mail delivery value sent with the form. The checkbox maps checked to 1 and unchecked to 0.
     */
    private var mMailKbn: Int = 0
    /**
     * One flag per required input. The confirm button is enabled only while all of them are true,
     * and isSamepass additionally requires both password entries to match.
     */
    private var isLastNameValid = false
    private var isFirstNameValid = false
    private var isKanaLastNameValid = false
    private var isKanaFirstNameValid = false
    private var isGenderSelected = false
    private var isPrefectureSelected = false
    private var isBirthYearSelected = false
    private var isBirthMonthSelected = false
    private var isBirthDateSelected = false
    private var isPostalCodeValid = false
    private var isAddress1Valid = false
    private var isPhoneNumberValid = false
    private var isPassValid = false
    private var isConfirmPassValid = false
    private var isSamepass = false
    /**
     * Pending postal code lookup, kept so onDestroyView can unsubscribe it.
     */
    private var mAddressSubscription: Subscription? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the framework adds the returned root to the container.
        binding =
                FragmentMemberInfoRegisterBinding.inflate(inflater, container, false)

        val activity = activity as AppCompatActivity

        // A missing extra, or any value other than the exact string "true", selects change mode.
        val haveOldAccount = this.requireActivity().intent?.getStringExtra(BUNDLE_REGISTER_FLAG) == "true"
        mIsRegister = haveOldAccount
        var title = getString(R.string.member_info_register_title)
        if (!mIsRegister)
            title = getString(R.string.member_info_change_title)

        val toolBar = binding.toolBar
        toolBar.title = title
        toolBar.setTitleTextColor(
                resources.getColor(R.color.nafco_main_text_color, activity.theme)
        )
        // Making the toolbar the action bar delivers its up arrow to onOptionsItemSelected as
        // android.R.id.home.
        activity.setSupportActionBar(toolBar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)
        toolBar.navigationIcon?.setTint(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.nafco_main_text_color
                )
        )

        // Needed so this fragment receives onOptionsItemSelected for the up button.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here, after onCreateView has set mIsRegister, so that mHasCard can combine both
        // values.
        mCardNum = this.requireActivity().intent?.getStringExtra(BUNDLE_CARD_NUM)
        mHasCard = mIsRegister && mCardNum != null

        setupView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. Returning from the confirm screen therefore refills the form from
        // RegisterInfo, which processConfirm updated before leaving.
        if (mIsRegister)
            fillInputsIfNeeded()
        else
            fillMemberInfo()
    }

    override fun onDestroyView() {
        // Stops delivery of a pending address lookup so its callbacks never reach the binding of a
        // destroyed view.
        mAddressSubscription?.unsubscribe()
        mAddressSubscription = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Clearing the shared RegisterInfo on back means the next visit starts empty or from
            // server data, not from this screen's edits.
            RegisterInfo.instance().release()
            if (mIsRegister) {
                // Register mode returns to the auth code screen and passes an empty card number
                // when none was supplied.
                Router.startAuthCodePublicationView(
                        requireActivity(),
                        mCardNum ?: "",
                        mHasCard
                )
            } else {
                activity?.finish()
            }
        }
        // Returns the superclass result in every case, including after the home item was handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Register mode only. It restores each field for which RegisterInfo holds a non-empty or
     * non-zero value and marks that field valid; absent fields keep a false flag. Each setText
     * triggers its watcher first, and the flag assignment that follows overrides the watcher's
     * result. handleErrorMessage runs after all fields so its false flags win, and both buttons
     * are refreshed last.
     */
    private fun fillInputsIfNeeded(): Unit {
        val info = RegisterInfo.instance()

        if (info.lastName.isNotEmpty()) {
            binding.lastNameText.setText(info.lastName, TextView.BufferType.NORMAL)
            isLastNameValid = true
        }

        if (info.firstName.isNotEmpty()) {
            binding.firstNameText.setText(info.firstName, TextView.BufferType.NORMAL)
            isFirstNameValid = true
        }

        if (info.lastNameKana.isNotEmpty()) {
            binding.lastNameKanaText.setText(info.lastNameKana, TextView.BufferType.NORMAL)
            isKanaLastNameValid = true
        }

        if (info.firstNameKana.isNotEmpty()) {
            binding.firstNameKanaText.setText(info.firstNameKana, TextView.BufferType.NORMAL)
            isKanaFirstNameValid = true
        }

        // A stored gender of 0 means none was chosen, so the gender text and flag stay unset.
        if (info.sex != 0) {
            val genders = Util.genderMap()
            mSexId = info.sex
            binding.sexText.setText(genders[mSexId])
            isGenderSelected = true
        }

        if (info.postalCode.isNotEmpty()) {
            binding.postalCodeText.setText(info.postalCode)
            isPostalCodeValid = true
        }

        if (info.address1.isNotEmpty()) {
            binding.prefectureText.setText(info.address1)
            isPrefectureSelected = true
        }

        if (info.address2.isNotEmpty()) {
            binding.memberInfoAddress1.setText(info.address2)
            isAddress1Valid = true
        }

        // These two address lines have no validity flag, so they never block the confirm button.
        if (info.address3.isNotEmpty())
            binding.memberInfoAddress2.setText(info.address3)

        if (info.address4.isNotEmpty())
            binding.memberInfoAddress3.setText(info.address4)

        if (info.birthYear != 0) {
            binding.birthYearText.setText(info.birthYear.toString())
            isBirthYearSelected = true
        }

        if (info.birthMonth != 0) {
            binding.birthMonthText.setText(info.birthMonth.toString())
            isBirthMonthSelected = true
        }

        if (info.birthDate != 0) {
            binding.birthDateText.setText(info.birthDate.toString())
            isBirthDateSelected = true
        }

        if (info.phoneNumber.isNotEmpty()) {
            binding.memberInfoPhoneNumber.setText(info.phoneNumber)
            isPhoneNumberValid = true
        }

        if (info.password.isNotEmpty()) {
            binding.memberInfoPassword1.setText(info.password)
            isPassValid = true
        }

        if (info.confirmPassword.isNotEmpty()) {
            binding.memberInfoPassword2.setText(info.confirmPassword)
            isConfirmPassValid = true
            isSamepass = true
        }

        // Mail delivery is reset to checked on every fill, whatever value RegisterInfo already
        // holds.
        mMailKbn = 1
        binding.memberInfoNoticeReceiveCheckbox.isChecked = true

        handleErrorMessage(info.errorMessage)

        updateAddressButtonStatus()
        updateConfirmButtonStatus()
    }

    /**
     * Shows a server error in a dialog, turning each comma into a line break so each entry gets
     * its own line. It then looks for fixed field labels in the text and gives every matching
     * field a generic error and a false flag; one message can match several fields. The message is
     * cleared from RegisterInfo at the end so the next onStart does not show the dialog again.
     */
    private fun handleErrorMessage(errorMessage: String) {
        if (errorMessage.isEmpty())
            return

        val builder = AlertDialog.Builder(requireContext())
        val dialog = builder.setMessage(errorMessage.replace(",", "\n"))
                .setPositiveButton("OK") { dialog, which ->
                    dialog.dismiss()
                }.create()
        dialog.show()

        val errorMessages = getString(R.string.caution_api_error)

        // Each check is a plain substring test against a fixed label. A plain name label is not
        // contained in its kana counterpart, so each check reaches only its own layout.
        if (errorMessage.contains("名前（姓）")) {
            binding.lastNameLayout.error = errorMessages
            isLastNameValid = false
        }

        if (errorMessage.contains("名前（名）")) {
            binding.firstNameLayout.error = errorMessages
            isFirstNameValid = false
        }

        if (errorMessage.contains("名前カナ（姓）")) {
            binding.lastNameKanaLayout.error = errorMessages
            isKanaLastNameValid = false
        }

        if (errorMessage.contains("名前カナ（名）")) {
            binding.firstNameKanaLayout.error = errorMessages
            isKanaFirstNameValid = false
        }

        if (errorMessage.contains("住所（都道府県）")) {
            binding.prefectureLayout.error = errorMessages
            isPrefectureSelected = false
        }

        if (errorMessage.contains("住所（市区町村）")) {
            binding.address1Layout.error = errorMessages
            isAddress1Valid = false
        }

        // This label only shows an error text; the field has no flag, so the confirm button is
        // unaffected.
        if (errorMessage.contains("住所（町丁目－番地・号）")) {
            binding.address2Layout.error = errorMessages
        }

        if (errorMessage.contains("郵便番号")) {
            binding.postalCodeLayout.error = errorMessages
            isPostalCodeValid = false
        }

        if (errorMessage.contains("電話番号")) {
            binding.phoneNumberLayout.error = errorMessages
            isPhoneNumberValid = false
        }

        if (errorMessage.contains("性別")) {
            binding.sexLayout.error = errorMessages
            isGenderSelected = false
        }

        // One password label marks both password layouts and clears all three password flags.
        if (errorMessage.contains("パスワード")) {
            binding.password1Layout.error = errorMessages
            binding.password2Layout.error = errorMessages
            isPassValid = false
            isConfirmPassValid = false
            isSamepass = false
        }

        RegisterInfo.instance().errorMessage = ""
    }


    /**
     * Change mode only. Each field is filled from RegisterInfo when it holds a value, otherwise
     * from the loaded member information response. Every required field is then marked valid,
     * because stored data is treated as already accepted. Flags are set after each setText, so
     * they override the watchers. handleErrorMessage runs before the confirm button is refreshed,
     * so server errors can still disable it.
     */
    private fun fillMemberInfo(): Unit {
        val info = RegisterInfo.instance()
        val resp = MemberInfoManager.instance().informationResponse

        if (info.lastName.isNotEmpty()) {
            binding.lastNameText.setText(info.lastName, TextView.BufferType.NORMAL)
        } else {
            binding.lastNameText.setText(resp?.lastName, TextView.BufferType.NORMAL)
        }
        isLastNameValid = true

        if (info.firstName.isNotEmpty()) {
            binding.firstNameText.setText(info.firstName, TextView.BufferType.NORMAL)
        } else {
            binding.firstNameText.setText(resp?.firstName, TextView.BufferType.NORMAL)
        }
        isFirstNameValid = true

        if (info.lastNameKana.isNotEmpty()) {
            binding.lastNameKanaText.setText(info.lastNameKana, TextView.BufferType.NORMAL)
        } else {
            binding.lastNameKanaText.setText(resp?.lastNameKana, TextView.BufferType.NORMAL)
        }
        isKanaLastNameValid = true

        if (info.firstNameKana.isNotEmpty()) {
            binding.firstNameKanaText.setText(info.firstNameKana, TextView.BufferType.NORMAL)
        } else {
            binding.firstNameKanaText.setText(resp?.firstNameKana, TextView.BufferType.NORMAL)
        }
        isKanaFirstNameValid = true

        val sexes = Util.genderMap()

        // A stored gender of 0 counts as unset and falls back to the response value.
        if (info.sex != 0) {
            mSexId = info.sex
        } else {
            mSexId = (resp?.sex)!!.toInt()
        }
        binding.sexText.setText(sexes[mSexId])
        isGenderSelected = true


        if (info.postalCode.isNotEmpty()) {
            binding.postalCodeText.setText(info.postalCode)
        } else {
            binding.postalCodeText.setText(resp?.postalCode)
        }
        isPostalCodeValid = true

        if (info.address1.isNotEmpty()) {
            binding.prefectureText.setText(info.address1)
        } else {
            binding.prefectureText.setText(resp?.address1)
        }
        isPrefectureSelected = true

        if (info.address2.isNotEmpty()) {
            binding.memberInfoAddress1.setText(info.address2)
        } else {
            binding.memberInfoAddress1.setText(resp?.address2)
        }
        isAddress1Valid = true


        if (info.address3.isNotEmpty()) {
            binding.memberInfoAddress2.setText(info.address3)
        } else {
            binding.memberInfoAddress2.setText(resp?.address3)
        }

        // Falls back to the response only when its value is non-empty. Otherwise the last address
        // line is left as it is.
        if (info.address4.isNotEmpty()) {
            binding.memberInfoAddress3.setText(info.address4)
        } else if (resp != null) {
            val address4 = resp.address4
            val address4IsEmpty = address4.isNullOrEmpty()
            if (!address4IsEmpty) {
                binding.memberInfoAddress3.setText(resp.address4)
            }
        }

        if (info.birthYear != 0) {
            binding.birthYearText.setText(info.birthYear.toString())
        } else {
            binding.birthYearText.setText(resp?.birthYear.toString())
        }

        if (info.birthMonth != 0) {
            binding.birthMonthText.setText(info.birthMonth.toString())
        } else {
            binding.birthMonthText.setText(resp?.birthMonth.toString())
        }

        if (info.birthDate != 0) {
            binding.birthDateText.setText(info.birthDate.toString())
        } else {
            binding.birthDateText.setText(resp?.birthDate.toString())
        }

        isBirthYearSelected = true
        isBirthMonthSelected = true
        isBirthDateSelected = true

        if (info.phoneNumber.isNotEmpty()) {
            binding.memberInfoPhoneNumber.setText(info.phoneNumber)
        } else {
            binding.memberInfoPhoneNumber.setText(resp?.phoneNumber)
        }

        // The checkbox follows the stored mail value. Its mapped string goes through toBoolean,
        // which gives true only for "true" in any letter case.
        val mailDeliverys = Util.mailDeliveryMap()
        if (info.mailkbn != 0) {
            mMailKbn = info.mailkbn
        } else {
            mMailKbn = (resp?.mailkbn)!!.toInt()
        }
        binding.memberInfoNoticeReceiveCheckbox.isChecked = mailDeliverys[mMailKbn]!!.toBoolean()

        // Passwords are not edited in this mode, so the phone flag and all three password flags
        // are forced true.
        isPhoneNumberValid = true
        isPassValid = true
        isConfirmPassValid = true
        isSamepass = true

        updateAddressButtonStatus()

        handleErrorMessage(info.errorMessage)
        updateConfirmButtonStatus()
    }

    /**
     * Installs every listener. It runs from onViewCreated, before onStart fills the fields, so
     * fills also pass through these watchers. The first button refresh sees only default false
     * flags, so both buttons start disabled until a fill or an edit changes them.
     */
    private fun setupView() {
        setupListDialog()

        updateAddressButtonStatus()
        updateConfirmButtonStatus()

        // The mail address comes from the intent and is shown only when registering.
        if (mIsRegister) {
            binding.memberInfoMailAddress.setText(
                this.requireActivity().intent?.getStringExtra(BUNDLE_MAIL_ADDRESS)
            )
        } else {
            binding.mailTitle.visibility = View.GONE
            binding.memberInfoMailAddress.visibility = View.GONE
        }
        // Each name watcher revalidates the whole text on every change and then refreshes the
        // confirm button.
        binding.lastNameText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str: String = s.toString()
                isLastNameValid = isValidInput(str, binding.lastNameLayout)
                updateConfirmButtonStatus()
            }
        })

        binding.firstNameText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str: String = s.toString()
                isFirstNameValid = isValidInput(str, binding.firstNameLayout)
                updateConfirmButtonStatus()
            }
        })

        binding.lastNameKanaText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str: String = s.toString()
                isKanaLastNameValid = isValidInput(str, binding.lastNameKanaLayout)
                updateConfirmButtonStatus()
            }
        })

        binding.firstNameKanaText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str: String = s.toString()
                isKanaFirstNameValid = isValidInput(str, binding.firstNameKanaLayout)
                updateConfirmButtonStatus()
            }
        })

        // Valid only at exactly 7 characters. For example, 7 characters enable the lookup button,
        // while 6 or 8 disable it.
        binding.postalCodeText.addTextChangedListener(object : AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isPostalCodeValid = (s != null && s.length == 7)
                updateConfirmButtonStatus()
                updateAddressButtonStatus()
            }

        })

        // Disabled while a lookup runs so repeated taps cannot start a second request. Both the
        // success and failure callbacks enable it again.
        binding.memberInfoPostNumberButton.setOnClickListener {
            binding.memberInfoPostNumberButton.isEnabled = false
            // The result arrives as Any and is cast to GetAddressResponse before use.
            val callback = Action1 { o: Any ->
                val gaResp = o as GetAddressResponse
                this.onGetAddressAPISuccess(gaResp)
                return@Action1
            }

            val errCallback = Action1 { e: Throwable ->
                onGetAddressAPIFailure(e)
            }

            // The newest subscription replaces any earlier reference; onDestroyView unsubscribes
            // whichever one is stored.
            mAddressSubscription = GetAddressInteract.instance()
                    .process(requireContext(), binding.postalCodeText.text.toString())
                    .subscribe(
                            callback,
                            errCallback
                    )
        }

        // Hands a fixed web address to WebUtil.openTab. The form state is not touched.
        binding.memberInfoPostNumberUnknown.setOnClickListener {
            WebUtil.openTab(
                    requireContext(),
                    "https://www.post.japanpost.jp/smt-zipcode/"
            )
        }
        binding.memberInfoAddress1.addTextChangedListener(object :
                AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str: String = s.toString()
                isAddress1Valid = isValidInput(str, binding.address1Layout)
                updateConfirmButtonStatus()
            }
        })

        // This line has no validity rule, so changes only refresh the confirm button.
        binding.memberInfoAddress2.addTextChangedListener(object :
                AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonStatus()

            }
        })

        // The validation result is discarded here. The field only shows or clears its error text
        // and never affects the confirm button.
        binding.memberInfoAddress3.addTextChangedListener(object :
                AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val str: String = s.toString()
                isValidInput(str, binding.address3Layout)
                updateConfirmButtonStatus()
            }
        })

        binding.memberInfoPhoneNumber.addTextChangedListener(object :
                AppTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                isPhoneNumberValid = isValidPhoneNumber(s.toString())
                updateConfirmButtonStatus()
            }
        })

        // Password watchers exist only in register mode. Each side revalidates its own length and
        // rechecks equality against the other field, so typing in either field updates isSamepass.
        if (mIsRegister) {
            binding.memberInfoPassword1.addTextChangedListener(object :
                    AppTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    val str: String = s.toString()
                    isPassValid = isValidPassword(str, binding.password1Layout)
                    isSamepass = isSamePassword(
                            s.toString(),
                            binding.memberInfoPassword2.text.toString()
                    )
                    updateConfirmButtonStatus()
                }
            })

            binding.memberInfoPassword2.addTextChangedListener(object :
                    AppTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    val str: String = s.toString()
                    isConfirmPassValid = isValidPassword(str, binding.password2Layout)
                    isSamepass = isSamePassword(
                            binding.memberInfoPassword1.text.toString(),
                            s.toString()
                    )
                    updateConfirmButtonStatus()
                }
            })
        } else {
            // In change mode the password rows are hidden and their three flags are forced true,
            // so they never block the confirm button.
            binding.passwordTableRow.visibility = View.GONE
            binding.password1Layout.visibility = View.GONE
            binding.password2Layout.visibility = View.GONE
            binding.memberInfoPassword2.visibility = View.GONE
            binding.memberInfoPassword1.visibility = View.GONE

            isPassValid = true
            isConfirmPassValid = true
            isSamepass = true
        }

        // The click listener reads the checked state after the toggle and stores it as 1 or 0.
        binding.memberInfoNoticeReceiveCheckbox.setOnClickListener {
            updateCheckboStatus(binding.memberInfoNoticeReceiveCheckbox.isChecked)
        }

        binding.memberInfoConfirmButton.setOnClickListener{
            processConfirm()
        }
    }

    /*
    * 次画面にTransmit, create Map & start MemberInfoConfirmView
    * */
    private fun processConfirm() {
        // Copies every view value into the shared RegisterInfo, which also lets onStart refill the
        // form when the user returns from the confirm screen.
        val info = RegisterInfo.instance()
        info.firstName = binding.firstNameText.text.toString()
        info.firstNameKana = binding.firstNameKanaText.text.toString()
        info.lastName = binding.lastNameText.text.toString()
        info.lastNameKana = binding.lastNameKanaText.text.toString()
        info.sex = mSexId
        info.postalCode = binding.postalCodeText.text.toString()
        info.address1 = binding.prefectureText.text.toString()
        info.address2 = binding.memberInfoAddress1.text.toString()
        info.address3 = binding.memberInfoAddress2.text.toString()
        info.address4 = binding.memberInfoAddress3.text.toString()
        info.phoneNumber = binding.memberInfoPhoneNumber.text.toString()
        // toInt throws on text that is not an integer, so all three birth fields must hold plain
        // numbers by this point.
        info.birthYear = binding.birthYearText.text.toString().toInt()
        info.birthMonth = binding.birthMonthText.text.toString().toInt()
        info.birthDate = binding.birthDateText.text.toString().toInt()
        info.mailkbn = mMailKbn
        // Email, passwords and the card number are written only in register mode. In change mode
        // RegisterInfo keeps whatever values it already held.
        if (mIsRegister) {
            info.email = binding.memberInfoMailAddress.text.toString()
            info.password = binding.memberInfoPassword1.text.toString()
            info.confirmPassword = binding.memberInfoPassword2.text.toString()

            mCardNum?.let {
                info.kaiinNo = it
            }
        }
        // createMap builds the request data for the chosen mode and card case, and both flags also
        // go to the confirm screen.
        Router.startMemberInfoConfirm(requireActivity(), info.createMap(mIsRegister,mHasCard), mIsRegister,mHasCard)
    }

    /**
     * Prepares the gender, birth date and prefecture pickers. Each dialog preselects the stored
     * position and records a tap at once. The text, the flag and the confirm button change only
     * when OK is pressed, so closing a dialog without OK keeps the tapped position but leaves the
     * text as it was.
     */
    private fun setupListDialog() {
        val prefectures: List<String> = Util.prefectureList(
                requireContext()
        )
        val genders = Util.genderMap()

        // On a fresh fragment both ids are 0, so these lines only restore text when the view is
        // recreated on an instance that already holds a choice.
        if (mSexId != 0) {
            binding.sexText.setText(genders[mSexId])
        }

        if (mStateId != 0) {
            binding.prefectureText.setText(prefectures[mStateId])
        }

        // Map keys are used as 1-based positions, so key k lands at index k-1; for example, keys 1
        // and 2 fill indexes 0 and 1. The keys must therefore run from 1 to the map size.
        val selList = arrayOfNulls<CharSequence>(genders.size)
        for ((k, v) in genders) {
            selList[k - 1] = v
        }
            // Preselects the current gender: mSexId 2 opens with index 1 checked, and mSexId 0
            // opens with index 0. OK without a tap still picks the first entry, because mSexId is
            // raised to at least 1, so isGenderSelected always ends true.
            binding.sexText.setOnClickListener { v: View ->
                var old = max(mSexId - 1, 0)
                Util.hideKeyboard(v)
                val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
                builder.setSingleChoiceItems(
                        selList,
                        old
                ) { dialog: DialogInterface, which: Int ->
                    mSexId = which + 1
                }.setPositiveButton(
                        "OK"
                ) { dialog: DialogInterface, whichButton: Int ->
                    mSexId = max(1, mSexId)
                    binding.sexText.setText(genders[mSexId])
                    isGenderSelected = (mSexId != 0)
                    updateConfirmButtonStatus()
                }.show()
            }

        // Preselect the birthday dialogs: the year list starts at 1921, months and dates at 1
        if (!mIsRegister) {
            // For example, a stored birth year of 1985 gives index 64, month 4 gives index 3 and
            // day 15 gives index 14. In register mode all three stay 0, so each dialog opens on
            // its first entry.
            val info = RegisterInfo.instance()
            val resp = MemberInfoManager.instance().informationResponse
            var birthYear = 0
            if (info.birthYear != 0) {
                birthYear = info.birthYear - 1921
            } else {
                birthYear = (resp?.birthYear?.toInt() ?: 0) - 1921
            }
            mYearId = birthYear
            var birthMonth = 0
            if (info.birthMonth != 0) {
                birthMonth = info.birthMonth - 1
            } else {
                birthMonth = (resp?.birthMonth?.toInt() ?: 0) - 1
            }
            mMonthId = birthMonth
            var birthDate = 0
            if (info.birthDate != 0) {
                birthDate = info.birthDate - 1
            } else {
                birthDate = (resp?.birthDate?.toInt() ?: 0) - 1
            }
            mDateId = birthDate
        }

        // On OK the entry at the last tapped position, or at the preselected one if none was
        // tapped, is written into the text.
        val yearArray = Util.getYearArray()
        binding.birthYearText.setOnClickListener { v: View ->
            Util.hideKeyboard(v)
            val builderYear: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builderYear.setSingleChoiceItems(
                    yearArray,
                    mYearId
            ) { dialog, which -> mYearId = which }.setPositiveButton(
                    "OK"
            ) { dialog: DialogInterface, whichButton ->
                isBirthYearSelected = true
                binding.birthYearText.setText(yearArray[mYearId])
                updateConfirmButtonStatus()
            }.show()
        }

        val monthArray = Util.getMonthArray()
        binding.birthMonthText.setOnClickListener { v: View ->
            Util.hideKeyboard(v)
            val builderMonth: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builderMonth.setSingleChoiceItems(
                    monthArray,
                    mMonthId
            ) { dialog, which -> mMonthId = which }.setPositiveButton(
                    "OK"
            ) { dialog: DialogInterface, whichButton ->
                isBirthMonthSelected = true
                binding.birthMonthText.setText(monthArray[mMonthId])
                updateConfirmButtonStatus()
            }.show()
        }

        val dateArray = Util.getDateArray()
        binding.birthDateText.setOnClickListener { v: View ->
            Util.hideKeyboard(v)
            val builderMonth: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builderMonth.setSingleChoiceItems(
                    dateArray,
                    mDateId
            ) { dialog, which -> mDateId = which }.setPositiveButton(
                    "OK"
            ) { dialog: DialogInterface, whichButton ->
                isBirthDateSelected = true
                binding.birthDateText.setText(dateArray[mDateId])
                updateConfirmButtonStatus()
            }.show()
        }

        val provinces = prefectures.toTypedArray()


        // Preselects mStateId. Choosing index 0 leaves isPrefectureSelected false, so that entry
        // cannot enable the confirm button.
        binding.prefectureText.setOnClickListener { v: View ->
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            builder.setSingleChoiceItems(
                    provinces,
                    mStateId
            ) { dialog: DialogInterface, which: Int ->
                mStateId = which
            }.setPositiveButton(
                    "OK"
            ) { dialog: DialogInterface, whichButton: Int ->
                binding.prefectureText.setText(provinces[mStateId])
                isPrefectureSelected = (mStateId != 0)
                updateConfirmButtonStatus()
            }.show()
        }
    }

    /**
     * Returns true only when every character encodes to at least two bytes in the platform default
     * charset. For example, kanji pass, while a single ASCII letter or digit makes the result
     * false. An empty string returns true, which is why isValidInput checks emptiness first.
     */
    private fun isFullWidth(s: String): Boolean {
        val charArray = s.toCharArray()
        for (i in 0..charArray.lastIndex) {
            if (s.toCharArray()[i].toString().toByteArray().size < 2) return false
        }
        return true
    }

    /**
     * Shared rule for name and address text: empty input gives the length message, any narrow
     * character gives the full-width message, and otherwise the error is cleared. The layout error
     * always reflects the latest check.
     */
    private fun isValidInput(name: String, layout: TextInputLayout): Boolean {
        if (name.isEmpty()) {
            layout.error = getString(R.string.caution_name_length)
            return false
        }

        if (!isFullWidth(name)) {
            layout.error = getString(R.string.caution_name_full_width)
            return false
        }

        layout.error = ""
        return true
    }

    /**
     * Only the length is checked, and 9 to 15 characters inclusive pass. For example, 10 passes,
     * while 8 or 16 fails.
     */
    private fun isValidPhoneNumber(phoneNum: String): Boolean {
        val len = phoneNum.length
        if ((len < 9) || (len > 15)) {
            binding.phoneNumberLayout.error = getString(R.string.caution_phone_number)
            return false
        }
        binding.phoneNumberLayout.error = ""
        return true
    }

    /**
     * Accepts 8 to 16 characters inclusive. The error goes to the layout passed in, so each
     * password field reports its own length problem.
     */
    private fun isValidPassword(password: String, layout: TextInputLayout): Boolean {
        val len = password.length
        if ((len < 8) || (len > 16)) {
            layout.error = getString(R.string.caution_password_format)
            return false
        }
        layout.error = ""
        return true
    }

    /**
     * Returns false without touching any error while either side is empty, so the mismatch message
     * appears only once both fields are typed. That message is always shown under the second
     * field, whichever field changed.
     */
    private fun isSamePassword(pass: String, confirm: String): Boolean {
        val passIsEmpty = (pass.isEmpty())
        val confirmIsEmpty = (confirm.isEmpty())
        if (passIsEmpty || confirmIsEmpty) {
            return false
        }
        val isSame = (pass == confirm)
        if (!isSame) {
            binding.password2Layout.error = getString(R.string.caution_password_not_same)
            return false
        }
        binding.password2Layout.error = ""
        return true
    }

    /**
     * The lookup button follows isPostalCodeValid alone, for both its enabled state and its
     * background.
     */
    private fun updateAddressButtonStatus() {
        val btnBackground = if (isPostalCodeValid)
            R.drawable.button_drawable
        else
            R.drawable.button_disabled
        binding.memberInfoPostNumberButton.isEnabled = isPostalCodeValid
        binding.memberInfoPostNumberButton.setBackgroundResource(btnBackground)
    }

    /**
     * Combines all fifteen flags. Any single false flag disables the button and swaps in the
     * disabled background.
     */
    private fun updateConfirmButtonStatus() {
        val shouldEnableButton = (isLastNameValid
                && isFirstNameValid
                && isKanaFirstNameValid
                && isKanaLastNameValid
                && isGenderSelected
                && isBirthYearSelected
                && isBirthMonthSelected
                && isBirthDateSelected
                && isPostalCodeValid
                && isPrefectureSelected
                && isAddress1Valid
                && isPhoneNumberValid
                && isPassValid
                && isConfirmPassValid
                && isSamepass)

        val drawable = if (shouldEnableButton)
            R.drawable.button_drawable
        else
            R.drawable.button_disabled
        binding.memberInfoConfirmButton.isEnabled = shouldEnableButton
        binding.memberInfoConfirmButton.setBackgroundResource(drawable)
    }

    /**
     * Fills the prefecture and the first two address lines from the lookup and marks them valid.
     * Setting the address text triggers its watcher, and the flag assignment afterwards overrides
     * that watcher's result.
     */
    internal fun onGetAddressAPISuccess(response: GetAddressResponse) {
        binding.memberInfoPostNumberButton.isEnabled = true
        binding.prefectureText.setText(response.address1)
        binding.memberInfoAddress1.setText(response.address2)
        binding.memberInfoAddress2.setText(response.address3)
        isPrefectureSelected = true
        isAddress1Valid = true

        // The lookup's prefecture name is matched against the prefecture master data, and its id is
        // its index in the dialog list (index 0 is the empty entry), e.g. id "13" gives mStateId 13.
        // If no entry matches, this returns early and the confirm button is not refreshed.
        mStateId = (MemberAttributeManager.getMasterData(
                requireContext(),
                "attribute_prefecture"
        ) as ArrayList<MemberAttributeMasterDataItem>).find { it.value == response.address1 }?.id?.toInt() ?: return
        updateConfirmButtonStatus()
    }

    /**
     * Re-enables the lookup button, logs the failure and shows a long snackbar over the activity
     * content. The form fields are left unchanged.
     */
    private fun onGetAddressAPIFailure(throwable: Throwable) {
        binding.memberInfoPostNumberButton.isEnabled = true
        // When the exception has no message, its string form is logged instead.
        Log.d("GetAddress", throwable.message ?: throwable.toString())
        Snackbar.make(
            requireActivity().findViewById(android.R.id.content),
            getString(R.string.caution_address_search),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * Called from the checkbox click listener. Checked stores 1 and unchecked stores 0.
     */
    fun updateCheckboStatus(isChecked: Boolean) {
        if (isChecked) {
            mMailKbn = 1
        } else {
            mMailKbn = 0
        }
    }

    /**
     * Keys of the extras read from the host activity's intent: the register flag, the card number
     * and the mail address.
     */
    companion object {
        const val BUNDLE_REGISTER_FLAG = "BUNDLE_REGISTER_FLAG"
        const val BUNDLE_CARD_NUM = "BUNDLE_CARD_NUM"
        const val BUNDLE_MAIL_ADDRESS = "BUNDLE_MAIL_ADDRESS"
    }

}
