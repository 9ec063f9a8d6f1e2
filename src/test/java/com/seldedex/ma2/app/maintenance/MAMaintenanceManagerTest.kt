/*
 * Tests how MAMaintenanceManager reacts to maintenance windows in the backend JSON. An expired
 * window lets the start continue. A current system window shows a non-cancelable notice whose
 * button finishes the activity. A current individual window shows a notice whose button lets the
 * start continue. An unparseable window shows a check-failed notice that finishes the activity.
 * Every test goes through check, which installs the backend, initialises the SDK, builds a resumed
 * activity, hands it to the manager and runs checkMaintenance, recording in continued whether its
 * continuation ran.
 */
package com.seldedex.ma2.app.maintenance

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.core.NautilusGlobalEventListener
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MAMaintenanceManagerTest {
    private lateinit var activity: FragmentActivity
    /**
     * Set only by the continuation passed to checkMaintenance. JUnit makes a new instance for each
     * test, so it starts false every time.
     */
    private var continued = false

    @Before
    fun setUp() {
        // Work the SDK hands to its executor runs at once on the test thread, so the check
        // completes inside check().
        NautilusApp.executor = Executor { it.run() }
    }

    private fun check(backend: String) {
        NautilusBackend.use(backend)
        NautilusApp.initialize(RuntimeEnvironment.getApplication(), NautilusAppConfig.Builder().build(), object : NautilusGlobalEventListener {
            override fun onNautilusInitialized() {}
            override fun onNautilusInitializeFailed(throwable: Throwable) {}
        })
        // An AppCompat theme is set before create, because AppCompat AlertDialogs require one.
        activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .create().start().resume().get()
        // Handed to the manager before the check. The dialogs are later looked up in this
        // activity's fragment manager.
        MAMaintenanceManager.onActivityCreated(activity)
        MAMaintenanceManager.checkMaintenance { continued = true }
        // Drains the main looper so that any dialog fragment is committed and shown before the
        // tests look for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Null when no fragment with this tag was added. The cast throws if a fragment under the tag
     * is not a DialogFragment.
     */
    private fun shownDialog(): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("MAINTENANCE_DIALOG_TAG") as DialogFragment?

    private fun pressButton(fragment: DialogFragment) {
        (fragment.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idled so that the click's effect, either finishing the activity or running the
        // continuation, has happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The window starts in the past and ends far in the future, so it is current whenever the test
     * runs.
     */
    private fun window(type: String) =
        """{"maintenance": [{"type": "$type", "start": "2000-01-01T00:00:00+09:00", "end": "2999-01-01T00:00:00+09:00",
            "title": "メンテナンス", "message": "只今メンテナンス中です"}]}"""

    @Test
    fun noMaintenanceContinues() {
        // Both ends of this window lie in the past, so no maintenance is current.
        check("""{"maintenance": [{"type": "system", "start": "2000-01-01T00:00:00+09:00", "end": "2000-01-02T00:00:00+09:00"}]}""")

        assertTrue(continued)
        assertNull(shownDialog())
    }

    @Test
    fun systemMaintenanceShowsItsNoticeAndEndsTheApp() {
        check(window("system"))

        val dialog = shownDialog() as SystemMaintenanceDialogFragment
        assertEquals("只今メンテナンス中です", dialog.dialog!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(dialog.isCancelable)
        pressButton(dialog)
        assertTrue(activity.isFinishing)
        assertFalse(continued)
    }

    @Test
    fun individualMaintenanceContinuesOnceDismissed() {
        check(window("individual"))

        val dialog = shownDialog() as IndividualMaintenanceDialogFragment
        assertFalse(continued)
        pressButton(dialog)
        assertTrue(continued)
        assertFalse(activity.isFinishing)
        // Dismissing the individual notice also resets the published state to None.
        assertEquals(MAMaintenanceManager.MaintenanceState.None, MAMaintenanceManager.maintenanceState.value)
    }

    @Test
    fun failedCheckShowsCheckFailedDialogAndEndsTheApp() {
        // A start time that cannot be parsed makes the check fail instead of being skipped.
        check("""{"maintenance": [{"type": "system", "start": "not a date"}]}""")

        val dialog = shownDialog() as MaintenanceCheckFailedDialogFragment
        assertFalse(dialog.isCancelable)
        pressButton(dialog)
        assertTrue(activity.isFinishing)
        assertFalse(continued)
    }
}
