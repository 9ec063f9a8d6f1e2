/*
 * Walks the member settings flows through their screens against the server of MemberServerRule:
 * info change, mail change, password change and logout. Each test first registers and logs in a
 * member with loggedInMember, taps a row of the settings list and follows the started activities
 * with next. It then checks the outcome on the server (reading the member back, logging in, mails
 * sent) and in the stored preferences. resetMemberState runs before each test because the member
 * holders live for the whole process.
 */
package life.nafco.ui

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.app.MainActivity
import life.nafco.MemberServerRule
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.api.InformationInteract
import life.nafco.api.LoginInteract
import life.nafco.await
import life.nafco.idleUntil
import life.nafco.launch
import life.nafco.leaveWhile
import life.nafco.loggedInMember
import life.nafco.next
import life.nafco.nextName
import life.nafco.okOnLatestDialog
import life.nafco.open
import life.nafco.resetMemberState
import life.nafco.tap
import life.nafco.text
import life.nafco.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MemberSettingJobTest {
    @get:Rule
    val rule = MemberServerRule()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A new PreferencesManager is made on each read, so assertions see what the screens stored
     * last.
     */
    private val preferences get() = PreferencesManager(context)

    @Before
    fun reset() = resetMemberState()

    /** The member settings screen with the row tapped: 0 info, 1 mail, 2 password, 3 logout. */
    private fun settingsRow(row: Int): Activity {
        val settings = launch(MemberSettingActivity::class.java)
        val list = settings.findViewById<RecyclerView>(R.id.setting_listview)
        // The row's holder exists only once the list has laid it out, so the tap waits for it.
        idleUntil { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        return settings
    }

    private fun mailSubjectsTo(mail: String) = rule.server.mailsTo(mail).map { it.subject }

    @Test
    fun changeMemberInfo() {
        // The token is kept so the member can be read back from the server afterward.
        val token = loggedInMember(rule, "hanako@example.jp")
        val form = next(settingsRow(0))
        assertEquals("山田", form.text(R.id.last_name_text))
        form.type(R.id.member_info_phone_number, "0929876543")
        form.tap(R.id.member_info_confirm_button)
        val confirm = next(form)
        assertEquals("0929876543", confirm.text(R.id.text_tel))
        confirm.tap(R.id.button_ok)

        assertEquals(MainActivity::class.java.name, nextName(confirm))
        // Reads the member from the server with that token, so the new phone number must have been
        // saved there and not only shown.
        assertEquals("0929876543", InformationInteract.instance().process(context, token).await().phoneNumber)
        assertTrue(mailSubjectsTo("hanako@example.jp").contains(context.getString(R.string.member_info_change_subject)))
    }

    @Test
    fun changeMailAddress() {
        loggedInMember(rule, "hanako@example.jp")
        val mailScreen = next(settingsRow(1))
        assertEquals("hanako@example.jp", mailScreen.text(R.id.text_mail_current))
        mailScreen.type(R.id.email_text, "hanako2@example.jp")
        mailScreen.type(R.id.password_text, "password1")
        mailScreen.tap(R.id.button_ok)
        val confirm = next(mailScreen)
        // The code is the one mailed to the new address, not the current one.
        confirm.type(R.id.auth_code_text, rule.codeMailedTo("hanako2@example.jp"))
        confirm.tap(R.id.button_password_change)

        assertEquals(MainActivity::class.java.name, nextName(confirm))
        assertEquals("hanako2@example.jp", preferences.mail)
        // Logging in with the new address and the unchanged password must give status 1.
        assertEquals(1, LoginInteract.instance().process(context, "hanako2@example.jp", "password1").await().status)
    }

    @Test
    fun changePassword() {
        loggedInMember(rule, "hanako@example.jp")
        val passwordScreen = next(settingsRow(2))
        passwordScreen.type(R.id.current_password_text, "password1")
        passwordScreen.type(R.id.new_password_text, "password22")
        passwordScreen.type(R.id.confirm_password_text, "password22")
        passwordScreen.tap(R.id.button_password_ok)
        val confirm = next(passwordScreen)
        confirm.type(R.id.auth_code_text, rule.codeMailedTo("hanako@example.jp"))
        confirm.tap(R.id.button_password_change)

        assertEquals(MainActivity::class.java.name, nextName(confirm))
        assertEquals("password22", preferences.password)
        assertEquals(1, LoginInteract.instance().process(context, "hanako@example.jp", "password22").await().status)
    }

    @Test
    fun leavingThePasswordAndAddressScreensWhileTheyWaitClosesThemQuietly() {
        loggedInMember(rule, "hanako@example.jp")
        // Opening the settings screen loads the member; the three screens are then opened directly
        // with the extras they would be given.
        settingsRow(2)                                      // the member is read as the screens open
        val check = open(PasswordActivity::class.java).leaveWhile {
            type(R.id.current_password_text, "password1")
            type(R.id.new_password_text, "password22")
            type(R.id.confirm_password_text, "password22")
            tap(R.id.button_password_ok)
        }
        val change = open(PasswordConfirmActivity::class.java, "now_password" to "password1", "new_password" to "password22")
            .leaveWhile {
                // Any code will do, since the screen is gone before the server answers.
                type(R.id.auth_code_text, "000000")
                tap(R.id.button_password_change)
            }
        val mailChange = open(MailAddressConfirmActivity::class.java, "now_address" to "hanako@example.jp",
            "new_address" to "hanako2@example.jp", "password" to "password1").leaveWhile {
            type(R.id.auth_code_text, "000000")
            tap(R.id.button_password_change)
        }
        // None of the three departures may put an exception through the main thread's handler.
        assertEquals(emptyList<Throwable>(), check + change + mailChange)
    }

    @Test
    fun logOut() {
        loggedInMember(rule, "hanako@example.jp")
        val settings = settingsRow(3)
        // Logout asks for confirmation first, and OK confirms it.
        okOnLatestDialog()

        assertEquals(MainActivity::class.java.name, nextName(settings))
        // Logging out empties the stored token and mail address.
        assertEquals("", preferences.apiToken)
        assertEquals("", preferences.mail)
    }
}
