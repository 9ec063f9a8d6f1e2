/*
 * Opens the other-functions list with backend data read from the app's assets, then taps its rows
 * in turn and checks what each one starts. Each row sits at the adapter position equal to its enum
 * ordinal. Each tap's intent is taken from the application's record of started activities, which
 * is cleared after startup.
 */
package life.nafco.ui

import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.app.events
import com.seldedex.ma2.appnavigation.NautilusOnboardingActivity
import com.seldedex.ma2.coupon.useBackend
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListActivity
import com.seldedex.ma2.shop.view.FavoriteShopListActivity
import com.seldedex.measarnote.MeasARNoteListActivity
import life.nafco.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OtherFunctionsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun rowsOpenNotificationHistoryTheArMemoListTheTutorialFavoriteShopsAndTheirPages() {
        useBackend(app.assets.open("nautilus_backend.json").bufferedReader().readText())
        // Taken before the screens run; the AR memo check reads the last recorded pair from it.
        val events = events()
        val screen = Robolectric.buildActivity(OtherFunctionsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).clearNextStartedActivities()
        val rows = screen.findViewById<RecyclerView>(R.id.other_functions_recyclerview)
        // Clicks the row and pops the next started intent, so each call sees only its own row's
        // intent.
        fun open(item: OtherFunctionsItem) = rows.findViewHolderForAdapterPosition(item.ordinal)!!.itemView.performClick()
            .let { shadowOf(app).nextStartedActivity }

        assertEquals(NautilusNotificationListActivity::class.java.name, open(OtherFunctionsItem.NOTIFICATION_HISTORY).component!!.className)
        // saving a memo in the AR tool's list reaches the application's listener
        val memo = open(OtherFunctionsItem.AR_SIZE_MEMO)
        assertEquals(MeasARNoteListActivity::class.java.name, memo.component!!.className)
        val memoList = Robolectric.buildActivity(MeasARNoteListActivity::class.java, memo).setup().get()
        // single() fails unless the memo list shows exactly one touchable button.
        memoList.window.decorView.touchables.filterIsInstance<Button>().single().performClick()
        assertEquals("done Image storage", events.last().first)
        val tutorial = open(OtherFunctionsItem.TUTORIAL)
        assertEquals(NautilusOnboardingActivity::class.java.name, tutorial.component!!.className)
        // The tutorial row reopens onboarding with the replay flag set.
        assertEquals(true, tutorial.getBooleanExtra("nautilus_onboarding_replay", false))
        assertEquals(FavoriteShopListActivity::class.java.name, open(OtherFunctionsItem.FAVORITE_STORES).component!!.className)
        // a page row opens the page the backend keeps under its redirect key
        assertEquals("https://www.example.com/faq/", open(OtherFunctionsItem.QUESTIONS_INQUIRY).data!!.toString().substringBefore('?'))
    }
}
