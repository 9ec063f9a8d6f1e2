/*
 * Opens the main screen on its second tab and checks that each store button starts a view intent
 * for the URL held in its string resource.
 */
package life.nafco.ui

import android.content.Intent
import android.os.Looper
import com.seldedex.ma2.app.MainActivity
import life.nafco.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnlineStoreFragmentTest {
    @Test
    fun bothStoreButtonsOpenTheirShopsInACustomTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.activeBottomNavigation(1)
        // Lets the tab switch finish so the fragment's buttons exist.
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the activities started at startup, so the next intent read belongs to the button.
        shadowOf(main).clearNextStartedActivities()

        main.findViewById<android.view.View>(R.id.nafco_online_store_button).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(main.getString(R.string.ec_select_nafco_url), store.dataString)
        main.findViewById<android.view.View>(R.id.two_one_style_button).performClick()
        assertEquals(main.getString(R.string.ec_select_two_one_style_url), shadowOf(main).nextStartedActivity.dataString)
    }
}
