/*
 * Checks the member card screen against the member server rule: it shows the card's points and
 * money. A pull to refresh with an expired token either logs in again and refetches, or keeps the
 * expired token when the relogin is refused. Each test logs in with card 0 and waits for the
 * points text to reach its expected value before going on, so later steps start after the first
 * load has finished.
 */
package life.nafco.ui.tabs.top

import android.widget.TextView
import life.nafco.MemberInfoManager
import life.nafco.MemberServerRule
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.idleUntil
import life.nafco.launch
import life.nafco.loggedInMember
import life.nafco.pullToRefresh
import life.nafco.resetMemberState
import life.nafco.text
import memberserver.MemberServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopJobTest {
    @get:Rule
    val rule = MemberServerRule()

    @Before
    fun reset() = resetMemberState()

    @Test
    fun memberCardShowsPointsAndMoney() {
        val card = MemberServer.ISSUED_CARDS[0]
        loggedInMember(rule, "taro@example.jp", card)
        val top = launch(TopActivity::class.java)
        // Card 0 is expected to show 1,520 points and 3,000 money, both with thousands separators.
        idleUntil { top.findViewById<android.widget.TextView>(R.id.text_point)?.text == "1,520" }
        assertEquals("3,000", top.text(R.id.text_money))
    }

    @Test
    fun pullToRefreshWithAnExpiredTokenLogsInAgainAndRefetches() {
        loggedInMember(rule, "taro@example.jp", MemberServer.ISSUED_CARDS[0])
        val top = launch(TopActivity::class.java)
        idleUntil { top.findViewById<TextView>(R.id.text_point)?.text == "1,520" }
        // Keeps the current point response, so a refetch can be recognised as a new object.
        val points = MemberInfoManager.instance().pointResponse
        PreferencesManager(top).apiToken = "expired"

        top.pullToRefresh(R.id.refresh_view)
        assertNotEquals("expired", PreferencesManager(top).apiToken)
        // assertNotSame compares identity, so only a freshly fetched response object passes.
        assertNotSame(points, MemberInfoManager.instance().pointResponse)
    }

    @Test
    fun aReloginThatTheServerRefusesEndsTheRefresh() {
        loggedInMember(rule, "taro@example.jp", MemberServer.ISSUED_CARDS[0])
        val top = launch(TopActivity::class.java)
        idleUntil { top.findViewById<TextView>(R.id.text_point)?.text == "1,520" }
        // the password was changed on another phone, and the token has expired since
        PreferencesManager(top).apply { apiToken = "expired"; password = "password2" }
        // Called after the preferences are changed; the test relies on it for the relogin with the
        // changed password to be refused.
        resetMemberState()

        top.pullToRefresh(R.id.refresh_view)
        // A refused relogin leaves the expired token stored.
        assertEquals("expired", PreferencesManager(top).apiToken)
    }
}
