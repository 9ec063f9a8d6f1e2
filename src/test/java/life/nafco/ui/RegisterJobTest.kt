/*
 * Registers new members through the app's screens against MemberServerRule's server, either
 * without a card starting from the terms of use or with a card number and PIN. registerFrom holds
 * the shared part: request a code by mail, enter it, then fill in and confirm the member form. The
 * tests then check that the main screen comes next and that the token, mail address or card number
 * is stored. One more test leaves the screens mid-request and expects no crash.
 */
package life.nafco.ui

import android.app.Activity
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputLayout
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.app.TermsOfUseActivity
import life.nafco.MemberServerRule
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.launch
import life.nafco.leaveWhile
import life.nafco.next
import life.nafco.nextName
import life.nafco.okOnLatestDialog
import life.nafco.open
import life.nafco.resetMemberState
import life.nafco.tap
import life.nafco.text
import life.nafco.type
import life.nafco.idleUntil
import life.nafco.ui.tabs.top.TopActivity
import memberserver.MemberServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RegisterJobTest {
    @get:Rule
    val rule = MemberServerRule()

    @Before
    fun reset() = resetMemberState()

    /** Mail address → code from the mail → member info form → confirm → main screen. */
    private fun registerFrom(publication: Activity, mail: String): Activity {
        // The mail address typed here must come back on the code screen and on the form.
        publication.type(R.id.email_text, mail)
        publication.tap(R.id.auth_code_publication_button)
        val codeInput = next(publication)
        assertEquals(mail, codeInput.text(R.id.auth_code_input_mail_address))
        codeInput.type(R.id.passcode_text, rule.codeMailedTo(mail))
        codeInput.tap(R.id.auth_code_input_button)

        val form = next(codeInput)
        assertEquals(mail, form.text(R.id.member_info_mail_address))
        // Clearing the last name must show the required-field error on its layout before the real
        // value is typed.
        form.type(R.id.last_name_text, "")
        assertEquals("入力してください。", form.findViewById<TextInputLayout>(R.id.last_name_layout).error?.toString())
        form.type(R.id.last_name_text, "山田")
        form.type(R.id.first_name_text, "花子")
        form.type(R.id.last_name_kana_text, "ヤマダ")
        form.type(R.id.first_name_kana_text, "ハナコ")
        // Each picker keeps its preselected value when OK is tapped.
        form.tap(R.id.sex_text); okOnLatestDialog()
        form.tap(R.id.birth_year_text); okOnLatestDialog()
        form.tap(R.id.birth_month_text); okOnLatestDialog()
        form.tap(R.id.birth_date_text); okOnLatestDialog()
        form.type(R.id.postal_code_text, "8120011")
        // The postal-code lookup answers asynchronously and fills the prefecture and the first
        // address line, hence the wait.
        form.tap(R.id.member_info_post_number_button)
        idleUntil { form.text(R.id.prefecture_text) == "福岡県" }
        assertEquals("福岡市博多区", form.text(R.id.member_info_address1))
        // the prefecture dialog opens on the looked-up prefecture
        form.tap(R.id.prefecture_text); okOnLatestDialog()
        assertEquals("福岡県", form.text(R.id.prefecture_text))
        form.type(R.id.member_info_address2, "博多駅前1-1")
        form.type(R.id.member_info_phone_number, "0921234567")
        form.type(R.id.member_info_password1, "password1")
        form.type(R.id.member_info_password2, "password1")
        form.tap(R.id.member_info_confirm_button)

        val confirm = next(form)
        assertEquals("山田 花子", confirm.text(R.id.text_name))
        assertEquals("福岡県", confirm.text(R.id.text_state))
        confirm.tap(R.id.button_ok)
        return confirm
    }

    @Test
    fun registerWithoutCardReachesTheMainScreenLoggedIn() {
        // has_card "false" starts the path without a card.
        val terms = launch(TermsOfUseActivity::class.java, "has_card" to "false")
        // Scrolled to the bottom before the tap, which checks that the agree button is enabled.
        terms.findViewById<NestedScrollView>(R.id.scroll_view).fullScroll(NestedScrollView.FOCUS_DOWN)
        terms.tap(R.id.agree_button)
        val publication = next(terms)
        // a provisional member number stands in for the card
        assertTrue(publication.intent.getStringExtra("card_num")!!.matches(Regex("00\\d{11}")))
        assertEquals("false", publication.intent.getStringExtra("has_card"))

        val confirm = registerFrom(publication, "hanako@example.jp")
        assertEquals(MainActivity::class.java.name, nextName(confirm))
        val preferences = PreferencesManager(RuntimeEnvironment.getApplication())
        // A non-empty token means the registration ended with the member logged in.
        assertTrue(preferences.apiToken.isNotEmpty())
        assertEquals("hanako@example.jp", preferences.mail)
        // the member card screen shows the new member's balances
        val top = launch(TopActivity::class.java)
        // The view may not be there yet, hence the safe call; the test waits until the points read
        // "0".
        idleUntil { top.findViewById<android.widget.TextView>(R.id.text_point)?.text == "0" }
        assertEquals("0", top.text(R.id.text_money))
    }

    @Test
    fun leavingBeforeTheServerAnswersClosesTheScreensQuietly() {
        val codeRequest = open(AuthCodePublicationActivity::class.java, "card_num" to "0015093000123", "has_card" to "false")
            .leaveWhile({ rule.server.mailsTo("hanako@example.jp").isNotEmpty() }) {
                type(R.id.email_text, "hanako@example.jp")
                tap(R.id.auth_code_publication_button)
            }
        assertEquals(emptyList<Throwable>(), codeRequest)

        // The first card the test server has issued, so its number and PIN pass the check.
        val card = MemberServer.ISSUED_CARDS[0]
        val cardCheck = open(CardInfoInputActivity::class.java, "card_num" to "").leaveWhile {
            type(R.id.card_number_text, card.kaiinNo)
            type(R.id.pin_number_text, card.pinNo)
            tap(R.id.card_info_input_button)
        }
        assertEquals(emptyList<Throwable>(), cardCheck)
    }

    @Test
    fun registerWithCardNumberAndPin() {
        val card = MemberServer.ISSUED_CARDS[0]
        val cardInput = launch(CardInfoInputActivity::class.java, "card_num" to "")
        cardInput.type(R.id.card_number_text, card.kaiinNo)
        cardInput.type(R.id.pin_number_text, card.pinNo)
        cardInput.tap(R.id.card_info_input_button)
        val publication = next(cardInput)
        // The card number is passed on, and has_card becomes "true".
        assertEquals(card.kaiinNo, publication.intent.getStringExtra("card_num"))
        assertEquals("true", publication.intent.getStringExtra("has_card"))

        val confirm = registerFrom(publication, "taro@example.jp")
        assertEquals(MainActivity::class.java.name, nextName(confirm))
        // The member info held in the process after registration must carry the card's number.
        assertEquals(card.kaiinNo, life.nafco.MemberInfoManager.instance().informationResponse!!.kaiinNo)
    }
}
