/*
 * Exercises login against a member server started by MemberServerRule, starting each test from
 * reset member state. `registeredMember` creates a member on the server and then wipes the
 * device's token, mail and password, so each test starts logged out. The tests cover a successful
 * login and what it stores, a silent re-login on an expired token, a rejected password, and
 * leaving the screen mid-login.
 */
package life.nafco.ui.tabs.login

import com.seldedex.ma2.app.MainActivity
import life.nafco.MemberServerRule
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.api.LoginInteract
import life.nafco.await
import life.nafco.idleUntil
import life.nafco.launch
import life.nafco.loggedInMember
import life.nafco.next
import life.nafco.leaveWhile
import life.nafco.open
import life.nafco.pullToRefresh
import life.nafco.resetMemberState
import life.nafco.tap
import life.nafco.type
import memberserver.MemberServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    @get:Rule
    val rule = MemberServerRule()
    /**
     * A getter, so every read builds a new PreferencesManager and sees what is stored at that
     * moment.
     */
    private val preferences get() = PreferencesManager(RuntimeEnvironment.getApplication())

    @Before
    fun reset() = resetMemberState()

    /** A member registered elsewhere, with this device logged out. */
    private fun registeredMember(card: MemberServer.Card) {
        loggedInMember(rule, "taro@example.jp", card)
        // Only the local copies are removed, and the member still exists on the server.
        preferences.removeApiToken(); preferences.removeMail(); preferences.removePassword()
    }

    @Test
    fun logInStoresTheMemberAndOpensTheMainScreen() {
        val card = MemberServer.ISSUED_CARDS[1]
        registeredMember(card)
        val login = launch(LoginActivity::class.java)
        login.type(R.id.email_text, "taro@example.jp")
        login.type(R.id.password_text, "password1")
        login.tap(R.id.button_login)

        val main = next(login)
        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals("taro@example.jp", preferences.mail)
        assertEquals("password1", preferences.password)
        // the member number with the 725 prefix, in groups of four
        assertEquals("725${card.kaiinNo}".chunked(4).joinToString("") { "$it " }, preferences.barcodeNumber)

        // The token expires: the home tab's pull to refresh logs in again with the stored password.
        preferences.apiToken = "expired"
        main.pullToRefresh(R.id.home_swipe_refresh)
        // The token must change, no dialog may have appeared and the stored mail must stay the
        // same, which shows the refresh logged in again quietly.
        assertNotEquals("expired", preferences.apiToken)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("taro@example.jp", preferences.mail)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndAnEmptyFieldIsRefused() {
        registeredMember(MemberServer.ISSUED_CARDS[1])
        val login = launch(LoginActivity::class.java)
        login.type(R.id.email_text, "taro@example.jp")
        // With only the email filled in, the login button stays disabled.
        assertFalse(login.findViewById<android.view.View>(R.id.button_login).isEnabled)

        login.type(R.id.password_text, "wrongpass")
        login.tap(R.id.button_login)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // The same wrong login is sent straight to LoginInteract to get the server's message, so
        // the test does not fix the message text. No token may be stored after the failure.
        val serverMessage = LoginInteract.instance().process(login, "taro@example.jp", "wrongpass").await().errorMessage
        assertEquals(serverMessage, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals("", preferences.apiToken)
    }

    @Test
    fun leavingWhileLoggingInClosesTheScreenQuietly() {
        registeredMember(MemberServer.ISSUED_CARDS[1])
        // leaveWhile performs the login steps while leaving the screen and returns whatever was
        // thrown along the way, which must be nothing.
        val crashes = open(LoginActivity::class.java).leaveWhile {
            type(R.id.email_text, "taro@example.jp")
            type(R.id.password_text, "password1")
            tap(R.id.button_login)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
