/*
 * Checks the campaign tab of the main screen under Robolectric, from a backend loaded per test by
 * useBackend. `campaignTab` starts MainActivity, picks the tab through the bottom navigation and
 * digs the CampaignFragment out of the nested fragment managers. `page` and `titles` then read the
 * visible ViewPager page's list. The tests cover the category tabs, a pull to refresh with no
 * crash on any thread, opening a campaign's details, and entering a campaign through a
 * confirmation dialog.
 */
package life.nafco.ui.tabs.campaign

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seldedex.ma2.app.AppDriver
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.coupon.FUTURE
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import life.nafco.R
import life.nafco.ui.tabs.campaign.detail.DetailCampaignActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import life.nafco.pullToRefresh
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CampaignFragmentTest {
    /**
     * Ten rounds of running the main looper, with a short pause after each so work posted from
     * other threads is picked up.
     */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    /** The campaign tab of the main screen, chosen in its bottom navigation. */
    private fun campaignTab(): Pair<MainActivity, CampaignFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.activeBottomNavigation(5)
        settle()
        // The campaign fragment is the primary navigation fragment of the host's child manager,
        // two levels below the activity.
        val host = main.supportFragmentManager.primaryNavigationFragment!!
        return main to host.childFragmentManager.primaryNavigationFragment as CampaignFragment
    }

    /**
     * Only the page the ViewPager shows is resumed. `single` throws if none or more than one is.
     */
    private fun CampaignFragment.page(): Fragment = childFragmentManager.fragments.single { it.isResumed }

    /**
     * Keeps just the three known campaign titles, so any other text in the list does not affect
     * the comparisons.
     */
    private fun Fragment.titles() = AppDriver().texts(requireView().findViewById<RecyclerView>(R.id.recycler))
        .filter { it in listOf("春の園芸フェア", "会員様限定 ポイントアップ", "お気に入り店舗 抽選会") }

    @Test
    fun campaignsAreListedByCategoryAndOneOpens() {
        useBackend(RuntimeEnvironment.getApplication().assets.open("nautilus_backend.json").bufferedReader().readText())
        val (main, campaigns) = campaignTab()
        val tabs = campaigns.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("すべて", "おすすめ", "季節"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("春の園芸フェア", "会員様限定 ポイントアップ"), campaigns.page().titles())
        // A pull fetches again; the spinner is stopped on the main thread.
        val failures = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e) }
        main.pullToRefresh(R.id.swipe_refresh)
        settle()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), failures)
        assertEquals(listOf("春の園芸フェア", "会員様限定 ポイントアップ"), campaigns.page().titles())

        // Index 2 is the third tab, 季節, whose list holds only the first campaign.
        campaigns.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        settle()
        val season = campaigns.page()
        assertEquals(listOf("春の園芸フェア"), season.titles())
        season.requireView().findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<TextView>(R.id.btn_detail).performClick()
        // The detail button does not open the screen itself. It queues an intent, which
        // Robolectric reports as the next started activity.
        assertEquals(DetailCampaignActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCampaignIsEnteredFromTheListUntilItsEndDate() {
        useBackend(
            """{"campaignCategories": [],
              "campaigns": [{"campaignId":12,"campaignType":"COMMON","campaignTitle":"春の園芸フェア","campaignText":"",
                "sortNo":1,"publishStartDatetime":"$PAST","useStartDatetime":"$PAST","useEndDatetime":"$FUTURE"}]}"""
        )
        // The only campaign is the first row of the first page's list.
        val row = campaignTab().second.page().requireView().findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.txt_date_time).text.matches(Regex("2099/0[34]/\\d\\d \\d\\d:00まで")))

        // The status button asks for confirmation, and the positive button enters the campaign,
        // after which the button's text changes.
        row.findViewById<TextView>(R.id.btn_status).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("エントリー済み", row.findViewById<TextView>(R.id.btn_status).text.toString())
    }
}
