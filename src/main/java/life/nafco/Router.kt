/*
 * Collects navigation helpers, each of which builds an explicit Intent for one screen, attaches
 * any arguments as string extras and starts it from the given activity. Booleans are sent through
 * toString(), so receivers get the text true or false rather than a boolean extra. Only startTop
 * also closes screens: it finishes the caller's task stack after launching the main screen.
 */
package life.nafco

import android.app.Activity
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.app.BasicShopSearchViewActivity
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.app.TermsOfUseActivity
import com.seldedex.ma2.coupon.view.CommonCouponListPagerActivity
import life.nafco.ui.AuthCodeInputActivity
import life.nafco.ui.AuthCodePublicationActivity
import life.nafco.ui.CardInfoInputActivity
import life.nafco.ui.MailAddressActivity
import life.nafco.ui.MailAddressConfirmActivity
import life.nafco.ui.MemberInfoConfirmActivity
import life.nafco.ui.MemberInfoRegisterActivity
import life.nafco.ui.MemberSettingActivity
import life.nafco.ui.OtherFunctionsActivity
import life.nafco.ui.PasswordActivity
import life.nafco.ui.PasswordConfirmActivity
import life.nafco.ui.PrecautionsActivity
import life.nafco.ui.codereader.ScanCardActivity
import life.nafco.ui.tabs.login.LoginActivity

object Router {

    fun startLogin(activity: Activity) {
        Intent(activity, LoginActivity::class.java)
            .let { activity.startActivity(it) }
    }

    fun startPassword(activity: Activity) {
        Intent(activity, PasswordActivity::class.java)
            .let { activity.startActivity(it) }
    }

    /**
     * The receiving screen must read both values under these exact key names.
     */
    fun startPasswordConfirm(activity: Activity, password: String, newPassword: String) {
        Intent(activity, PasswordConfirmActivity::class.java).apply {
            putExtra("now_password", password)
            putExtra("new_password", newPassword)
        }.let { activity.startActivity(it) }
    }

    /**
     * has_card is sent as the string form of the boolean, so it must be read with getStringExtra,
     * not getBooleanExtra.
     */
    fun startTermsOfUse(activity: Activity, hasCard: Boolean){
        Intent(activity, TermsOfUseActivity::class.java).apply {
            putExtra("has_card", hasCard.toString())
        }.let { activity.startActivity(it) }
    }

    fun startCardInfoInputView(activity: Activity, cardNum: String) {
        Intent(activity, CardInfoInputActivity::class.java).apply {
            putExtra("card_num", cardNum)
        }.let { activity.startActivity(it) }
    }

    @JvmStatic
    fun startAuthCodePublicationView(activity: Activity, cardNum: String, hasCard: Boolean) {
        Intent(activity, AuthCodePublicationActivity::class.java).apply {
            putExtra("card_num", cardNum)
            putExtra("has_card", hasCard.toString())
        }.let { activity.startActivity(it) }
    }

    /**
     * Key names mix styles here, an upper-case BUNDLE_ key beside lower-case ones, so the receiver
     * must use these exact strings.
     */
    fun startAuthCodeInputView(
        activity: Activity,
        mailAddress: String,
        cardNum: String,
        hasCard: Boolean
    ) {
        Intent(activity, AuthCodeInputActivity::class.java).apply {
            putExtra("BUNDLE_MAIL_ADDRESS", mailAddress)
            putExtra("card_num", cardNum)
            putExtra("has_card", hasCard.toString())
        }.let { activity.startActivity(it) }
    }

    /**
     * The card number extra is added only when it is non-null, so the receiver finds it absent
     * rather than holding null. isRegister is sent as its string form.
     */
    fun startMemberInfoRegisterView(
        activity: Activity,
        isRegister: Boolean,
        mailAddress: String,
        cardNum: String? = null
    ) {
        Intent(activity, MemberInfoRegisterActivity::class.java).apply {
            putExtra("BUNDLE_REGISTER_FLAG", isRegister.toString())
            putExtra("BUNDLE_MAIL_ADDRESS", mailAddress)
            cardNum?.let { putExtra("BUNDLE_CARD_NUM", it) }
        }.let { activity.startActivity(it) }
    }

    @JvmStatic
    fun startScanCard(activity: Activity) {
        Intent(activity, ScanCardActivity::class.java)
            .let { activity.startActivity(it) }
    }

    /**
     * Writes is_register and has_card into the caller's own map before copying every entry to
     * extras. The caller's map is therefore changed, and any existing entries under those two keys
     * are replaced. For example, a map holding two fields produces four extras.
     */
    fun startMemberInfoConfirm(
        activity: Activity,
        infoMap: HashMap<String, String>,
        isRegister: Boolean,
        hasCard: Boolean
    ) {
        Intent(activity, MemberInfoConfirmActivity::class.java).apply {
            infoMap["is_register"] = isRegister.toString()
            infoMap["has_card"] = hasCard.toString()

            for ((k, v) in infoMap) {
                this.putExtra(k, v)
            }
        }.let { activity.startActivity(it) }
    }

    fun startMemberSetting(activity: Activity) {
        Intent(activity, MemberSettingActivity::class.java)
            .let { activity.startActivity(it) }
    }

    fun startMailAddress(activity: Activity) {
        Intent(activity, MailAddressActivity::class.java)
            .let { activity.startActivity(it) }
    }

    fun startMailAddressConfirm(activity: Activity, address: String, newAddress: String, password: String) {
        Intent(activity, MailAddressConfirmActivity::class.java).apply {
            putExtra("now_address", address)
            putExtra("new_address", newAddress)
            putExtra("password", password)
        }.let { activity.startActivity(it) }
    }

    fun startCoupon(activity: Activity) {
        Intent(activity, CommonCouponListPagerActivity::class.java)
            .let { activity.startActivity(it) }
    }

    fun startSetting(activity: Activity) {
        Intent(activity, OtherFunctionsActivity::class.java)
            .let { activity.startActivity(it) }
    }

    fun startShopSearch(activity: Activity) {
        Intent(activity, BasicShopSearchViewActivity::class.java)
            .let { activity.startActivity(it) }
    }

    /**
     * Launches the main screen, then sets item id 2 on the calling activity's bottom navigation if
     * that view exists; findViewById returns null otherwise and nothing happens. Finally,
     * finishAffinity closes the caller and the activities below it with the same affinity.
     * startActivity runs first so that the new screen is already requested before the current ones
     * close.
     */
    fun startTop(activity: Activity) {
        Intent(activity, MainActivity::class.java)
            .let { activity.startActivity(it) }
        activity.findViewById<BottomNavigationView?>(R.id.home_navigation)?.selectedItemId = 2
        activity.finishAffinity()
    }

    fun startPrecautions(activity: Activity) {
        Intent(activity, PrecautionsActivity::class.java)
            .let { activity.startActivity(it) }
    }
}
