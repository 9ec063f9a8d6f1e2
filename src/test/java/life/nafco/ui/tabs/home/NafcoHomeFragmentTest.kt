/*
 * Checks the home tab of the main screen against the bundled backend asset and the member server
 * rule. It covers what a guest sees, how the content badge and toolbar menu behave, and the
 * campaign entries a logged-in member sees. setUp resets stored member state and seeds the backend
 * before each test, and home() builds the main activity and settles, so every test starts from the
 * same data. A test that needs a member logs in before calling home().
 */
package life.nafco.ui.tabs.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.app.AppDriver
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.content.view.ContentListActivity
import com.seldedex.ma2.coupon.useBackend
import life.nafco.MemberServerRule
import life.nafco.R
import life.nafco.loggedInMember
import life.nafco.resetMemberState
import life.nafco.ui.MemberSettingActivity
import life.nafco.ui.OtherFunctionsActivity
import life.nafco.ui.tabs.campaign.detail.DetailCampaignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NafcoHomeFragmentTest {
    /**
     * Passed to loggedInMember, which sets up a logged-in member with it.
     */
    @get:Rule
    val rule = MemberServerRule()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        resetMemberState()
        useBackend(app.assets.open("nautilus_backend.json").bufferedReader().readText())
    }

    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /**
     * Ten rounds of idling with 30 ms sleeps, letting work from other threads reach the main
     * looper.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    private fun texts(activity: MainActivity, id: Int) = AppDriver().texts(activity.findViewById<View>(id))

    /**
     * Takes the next started activity off the shadow's queue, so each call only sees what was
     * started since the last one; returns null when nothing was.
     */
    private fun startedName(activity: MainActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun homeShowsBannersCouponsContentsAndTheNewsBadge() {
        val home = home()
        // Counts expected from the asset: one banner, one service, one product category and two
        // coupons.
        assertEquals(1, home.findViewById<ViewGroup>(R.id.main_banner).childCount)
        assertEquals(1, home.findViewById<GridView>(R.id.service).adapter.count)
        assertEquals(1, home.findViewById<GridView>(R.id.product_category).adapter.count)
        assertEquals(2, home.findViewById<RecyclerView>(R.id.coupon_recyclerview).adapter!!.itemCount)
        assertTrue(texts(home, R.id.coupon_recyclerview).contains("園芸用品 10%引き"))
        assertEquals(listOf("営業時間変更のお知らせ"), texts(home, R.id.notice_content_recyclerview))
        assertEquals(listOf("オンラインストア 新商品"), texts(home, R.id.online_store_content_recyclerview))
        assertEquals(listOf("会員様へのお知らせ"), texts(home, R.id.two_one_style_content_recyclerview))
        // A guest sees no campaign entry section at all.
        assertEquals(View.GONE, home.findViewById<View>(R.id.campaign_entry_layout).visibility)

        assertTrue(home.findViewById<View>(R.id.content_notice).isShown)
        // Opening the contents hides the badge as INVISIBLE rather than GONE, and starts
        // ContentListActivity.
        home.findViewById<View>(R.id.btn_content).performClick()
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.content_notice).visibility)
        assertEquals(ContentListActivity::class.java.name, startedName(home))

        shadowOf(home).clickMenuItem(R.id.action_info)
        assertEquals(OtherFunctionsActivity::class.java.name, startedName(home))
    }

    @Test
    fun aMemberSeesCampaignEntriesAndOpensOne() {
        // Has to come before home() so the screen loads with the member already logged in.
        loggedInMember(rule, "hanako@example.jp")
        val home = home()
        val entries = home.findViewById<RecyclerView>(R.id.campaign_entry_recyclerview)
        // The member has two entries, the spring fair comes first, and tapping its row opens the
        // campaign detail.
        assertEquals(2, entries.adapter!!.itemCount)
        assertEquals("春の園芸フェア", texts(home, R.id.campaign_entry_recyclerview).first())
        entries.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(DetailCampaignActivity::class.java.name, startedName(home))

        shadowOf(home).clickMenuItem(R.id.action_settings)
        assertEquals(MemberSettingActivity::class.java.name, startedName(home))
    }
}
