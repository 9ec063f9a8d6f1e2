/*
 * Runs the app from its launcher intent under Robolectric and checks where start-up leads: the
 * terms of use and main screen, the bottom tabs and their badges, the update, maintenance and
 * error dialogs, push and deep-link launches, and the notification list routing. Each test starts
 * with launch() or mainScreen() and moves the front activity on with settle(), leave() and back()
 * on the returned AppDriver. backend() rewrites the app's backend asset before the launch that
 * must see it. The beacon server in the companion serves every test of the class.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.coupon.view.CommonCouponListPagerActivity
import life.nafco.ui.OnlineStoreFragment
import life.nafco.ui.tabs.campaign.CampaignFragment
import com.seldedex.ma2.R
import com.seldedex.ma2.app.maintenance.IndividualMaintenanceDialogFragment
import com.seldedex.ma2.app.maintenance.SystemMaintenanceDialogFragment
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.notification_ui.NautilusNotificationUi
import com.seldedex.ma2.notification_ui.view.RemoteMessageForView
import java.io.File
import jp.valnerio.manager.BbManager
import jp.valnerio.server.BbServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The shell from the program's start: the launcher through the real manifest and MAApplication. In name order, so
 * that later tests start in a JVM that ran others. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MAApplicationTest {
    companion object {
        private lateinit var beaconServer: BbServer

        /** The beacon SDK's server stand-in is up before the application starts. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The seed path is resolved against the working directory of the test run, and the
            // server that start() returns is the one later stopped.
            beaconServer = BbServer(File("../stubs/jp/valnerio/server/seed.json").readText()).start()
        }

        /**
         * Runs once, after the last test of the class.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() = beaconServer.stop()
    }

    /**
     * A getter rather than a stored value, so each test reads the application Robolectric built
     * for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MAApplication

    /** The SDK stand-in's backend data, changed before the application's checks read it. */
    private fun backend(edit: JSONObject.() -> Unit) = NautilusBackend.use(
        JSONObject(app.assets.open(NautilusBackend.ASSET).bufferedReader().use { it.readText() }).apply(edit).toString(),
    )

    /**
     * The default is the manifest's launcher intent for this package; the !! fails the test if the
     * manifest declares none.
     */
    private fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!) = AppDriver().launch(intent)

    /** The title of the AppCompat dialog in front. */
    private fun dialogTitle(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    /**
     * One maintenance entry whose window runs from 2000 to 2999, so it is active on any current
     * date before then; type picks "system" or "individual".
     */
    private fun maintenance(type: String) = JSONArray().put(
        JSONObject().put("type", type).put("start", "2000-01-01T00:00:00+09:00").put("end", "2999-01-01T00:00:00+09:00")
            .put("title", "メンテナンス").put("message", "只今メンテナンス中です"),
    )

    @Test
    fun aFirstLaunchGoesThroughTheTermsOfUseToTheHomeTab() {
        val driver = launch()
        // A fresh install's launcher intent holds at TermsOfUseActivity until the user agrees.
        assertEquals(TermsOfUseActivity::class.java, driver.front.javaClass)

        driver.front.findViewById<View>(R.id.agree_button).performClick()
        // Lets the activity that the agree button started come to the front before the next
        // assertion.
        driver.settle()

        assertEquals(MainActivity::class.java, driver.front.javaClass)
        // The home tab is expected to be selected, as item id 2, with its "ホーム" text shown.
        assertEquals(2, navigation(driver).selectedItemId)
        assertTrue(driver.texts().contains("ホーム"))
    }

    /**
     * The !! fails the test when the front activity has no bottom navigation bar.
     */
    private fun navigation(driver: AppDriver) = driver.front.findViewById<BottomNavigationView>(R.id.home_navigation)!!

    /**
     * Takes the same path as the first-launch test, for tests that must begin on the main screen.
     */
    private fun mainScreen(): AppDriver = launch().apply {
        front.findViewById<View>(R.id.agree_button)!!.performClick()
        settle()
    }

    @Test
    fun eachTabOpensItsScreen() {
        val driver = mainScreen()
        val main = driver.front as MainActivity
        // Re-reads the nav host's primary fragment on each call, so it reflects the tab chosen
        // last.
        val shown = { (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment }

        // Items 5 and 1 swap the fragment inside the nav host, which only happens after settle().
        main.activeBottomNavigation(5)
        driver.settle()
        assertTrue(shown() is CampaignFragment)
        main.activeBottomNavigation(1)
        driver.settle()
        assertTrue(shown() is OnlineStoreFragment)

        // Items 3 and 4 start other activities instead, so the check reads the started intent
        // without settling.
        main.activeBottomNavigation(3)
        assertEquals(BasicShopSearchViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.activeBottomNavigation(4)
        assertEquals(CommonCouponListPagerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Selection stays on item 1, the last tab shown in the host, after the items that only
        // start activities.
        assertEquals(1, navigation(driver).selectedItemId)
    }

    @Test
    fun theBadgesFollowTheCountsAfterTheLastShownDates() {
        val driver = mainScreen()
        // Both badges show on a main screen opened for the first time.
        assertTrue(navigation(driver).getBadge(4)!!.isVisible)
        assertTrue(navigation(driver).getBadge(5)!!.isVisible)

        // Tapped as a person taps: the online store, then the campaigns.
        navigation(driver).findViewById<View>(1).performClick()
        navigation(driver).findViewById<View>(5).performClick()
        driver.settle()
        // Opening the campaigns tab hides its badge at once.
        assertFalse(navigation(driver).getBadge(5)!!.isVisible)
        val main = driver.front as MainActivity
        main.activeBottomNavigation(4)
        // The coupon item starts its screen for a result.
        assertEquals(CommonCouponListPagerActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
        // The coupon badge is checked only after leaving and coming back to the main screen.
        driver.leave().back()

        assertFalse(navigation(driver).getBadge(4)!!.isVisible)
        assertFalse(navigation(driver).getBadge(5)!!.isVisible)
    }

    @Test
    fun leavingAndComingBackFollowMonitoringAndRecheckMaintenance() {
        // With location granted, beacon monitoring is expected to run while the main screen is in
        // front.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val beacons = BbManager.getInstance(app)!!
        val events = events()
        // Filters the recorded events on each call, so it sees events added after it was made.
        val moves = { events.map { it.first }.filter { it.startsWith("move app") } }

        val driver = mainScreen()
        assertTrue(beacons.isMonitoring)
        driver.leave()
        assertEquals(listOf("move app foreground", "move app background"), moves())
        // Going to the background sends its move event and stops monitoring.
        assertFalse(beacons.isMonitoring)
        // Maintenance is set while the app is away, so only the check made on return can find it.
        backend { put("maintenance", maintenance("system")) }
        driver.back()

        // Coming back sends a second foreground event, restarts monitoring and shows the system
        // maintenance dialog.
        assertEquals(listOf("move app foreground", "move app background", "move app foreground"), moves())
        assertTrue(beacons.isMonitoring)
        val main = driver.front as MainActivity
        assertTrue(main.supportFragmentManager.fragments.any { it is SystemMaintenanceDialogFragment })
    }

    /**
     * Launches a push intent on the existing driver, as a notification tapped while the app is
     * open.
     */
    private fun tapPush(driver: AppDriver) = driver.launch(app.provideIntent("top", "push-9", "campaign", "セール"))

    @Test
    fun aRequiredUpdateStopsAtItsDialog() {
        // The dialog title asserted below shows that a required version of 9.0 counts as newer
        // than the installed one.
        backend { put("versions", JSONObject().put("required", "9.0")) }
        val driver = launch()

        assertEquals(SplashActivity::class.java, driver.front.javaClass)
        assertEquals("アップデートのお知らせ", dialogTitle())
        // Not cancelable, so back cannot dismiss a required update.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)

        // A push tapped under the dialog opens the splash, which holds at the dialog again.
        val first = ShadowDialog.getLatestDialog()
        tapPush(driver)
        assertEquals(SplashActivity::class.java, driver.front.javaClass)
        // A new dialog instance, shown by the new splash rather than kept from the first one.
        assertNotSame(first, ShadowDialog.getLatestDialog())
        assertEquals("アップデートのお知らせ", dialogTitle())
    }

    @Test
    fun anAvailableUpdateGoesOnToTheOnboardingOnceItsDialogCloses() {
        // Only a latest version, unlike the required one above, which leaves the dialog's negative
        // button free to let start-up go on.
        backend { put("versions", JSONObject().put("latest", "9.0")) }
        val driver = launch()
        assertEquals("アップデートのお知らせ", dialogTitle())

        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        driver.settle()

        assertEquals(TermsOfUseActivity::class.java, driver.front.javaClass)
    }

    @Test
    fun aFailedVersionCheckShowsItsDialogAndClosesTheSplash() {
        // "next" cannot be read as a version, so the check fails and the failure dialog is shown
        // instead.
        backend { put("versions", JSONObject().put("latest", "next")) }
        val driver = launch()
        // The dialog fragment is looked up by its tag, which is the class's simple name.
        val dialog = (driver.front as FragmentActivity).supportFragmentManager
            .findFragmentByTag(MAApplication.UpdateFailedDialogFragment::class.java.simpleName) as MAApplication.UpdateFailedDialogFragment

        dialog.dismiss()

        // Dismissing the failure dialog finishes the splash that hosts it.
        assertTrue(driver.front.isFinishing)
    }

    @Test
    fun systemMaintenanceHoldsTheAppAndIndividualMaintenanceLetsItGoOn() {
        backend { put("maintenance", maintenance("system")) }
        var driver = launch()
        val activity = driver.front as FragmentActivity
        assertTrue(activity.supportFragmentManager.fragments.any { it is SystemMaintenanceDialogFragment })
        // System maintenance keeps the app on the splash.
        assertEquals(SplashActivity::class.java, activity.javaClass)

        tapPush(driver)
        val again = driver.front as FragmentActivity
        assertEquals(SplashActivity::class.java, again.javaClass)
        // A push tapped under the dialog opens the splash again, which holds at the same dialog.
        assertTrue(again.supportFragmentManager.fragments.any { it is SystemMaintenanceDialogFragment })
    }

    @Test
    fun individualMaintenanceGoesOnToTheOnboardingOnceItsDialogCloses() {
        backend { put("maintenance", maintenance("individual")) }
        val driver = launch()
        // single() fails the test unless exactly one individual maintenance dialog is shown.
        val dialog = (driver.front as FragmentActivity).supportFragmentManager.fragments.single { it is IndividualMaintenanceDialogFragment }

        (dialog as androidx.fragment.app.DialogFragment).dismiss()
        driver.settle()

        assertEquals(TermsOfUseActivity::class.java, driver.front.javaClass)
    }

    @Test
    fun aCryptoFailureShowsTheUnavailableDialog() {
        // The first launch makes the app write its preferences before one of them is overwritten.
        launch()
        // commit() writes synchronously, so the bad device id is stored before the
        // re-initialization reads it.
        app.getSharedPreferences("nautilus_core", Context.MODE_PRIVATE).edit().putString("device_id", "not an id").commit()
        // Re-initializes the SDK so that it reads the corrupted id and fails.
        NautilusApp.initialize(app, NautilusAppConfig.Builder().build(), app)
        launch()

        assertEquals(app.getString(R.string.ma2_app_unavailable_error_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun anIllegalStateShowsTheRestrictedDialog() {
        val driver = launch()
        // Backend data whose config is not an object, read by the initialization below.
        NautilusBackend.use("""{"config": "unreadable"}""")
        NautilusApp.initialize(app, NautilusAppConfig.Builder().build(), app)
        // The restricted dialog shows on the activity that is already running, once its work has
        // settled.
        driver.settle()

        assertEquals(app.getString(R.string.ma2_app_restricted_error_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun aPushTapOpensTheSplashAndTheForegroundEventCarriesItsParameters() {
        val events = events()
        val intent = app.provideIntent("open_coupon", "push-7", "campaign", "セール")
        assertEquals(SplashActivity::class.java.name, intent.component?.className)
        launch(intent)

        // single() also asserts that the launch sent exactly one foreground event; the pair's
        // second member holds that event's properties.
        val foreground = events.single { it.first == "move app foreground" }.second
        assertEquals("push-7", foreground["push_id"])
        assertEquals("セール", foreground["push_title"])
        assertEquals("open_coupon", foreground["push_command"])
    }

    @Test
    fun aNotificationListClickRoutesAsTheApplicationSays() {
        val driver = launch()
        // The application registers this listener at start-up; the !! fails the test otherwise.
        val listener = NautilusNotificationUi.listItemOnClickListener!!

        // With no target the listener reports the click as not handled.
        assertFalse(listener.onClickNotification(RemoteMessageForView("1", null, null, null)))
        assertTrue(listener.onClickNotification(RemoteMessageForView("2", null, null, "notification_list")))
        // "notification_list" counts as handled but starts no activity.
        assertNull(shadowOf(driver.front).peekNextStartedActivity())

        assertTrue(listener.onClickNotification(RemoteMessageForView("3", null, null, "https://www.example.com/sale")))
        assertEquals("https://www.example.com/sale", shadowOf(driver.front).nextStartedActivity.dataString)

        assertTrue(listener.onClickNotification(RemoteMessageForView("4", null, null, "stamp_card_list")))
        assertEquals(StampCardListWithGpsActivity::class.java.name, shadowOf(driver.front).nextStartedActivity.component?.className)
    }

    @Test
    fun theAppOpenedAgainWhileItRunsGoesOnToTheMainScreen() {
        val driver = mainScreen()
        // A push opened while the app is running, after leaving it, leads to the main screen and
        // not back through the splash.
        driver.leave().launch(app.provideIntent("top", "push-8", "campaign", "セール"))
        assertEquals(MainActivity::class.java, driver.front.javaClass)

        (driver.front as MainActivity).onBackPressedDispatcher.onBackPressed()
        // After back, the launcher intent also returns to the main screen rather than the
        // onboarding.
        driver.settle().launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertEquals(MainActivity::class.java, driver.front.javaClass)
    }

    @Test
    fun aCouponLinkFromTheCameraAppOpensTheAppAndTheHomeTabPublishesTheCoupon() {
        // A browsable VIEW intent, like the one a camera app sends for a scanned link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nafco://coupon?adj_creative=STORE-QR-401")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest must resolve the link to exactly one activity; single() fails on none or on
        // several.
        val splash = app.packageManager.queryIntentActivities(link, PackageManager.MATCH_DEFAULT_ONLY).single().activityInfo
        assertEquals(SplashActivity::class.java.name, splash.name)

        // The intent is made explicit with the resolved class, so the launch reaches the activity
        // the manifest chose.
        val driver = launch(link.setClassName(splash.packageName, splash.name))
        driver.front.findViewById<View>(R.id.agree_button).performClick()
        // After the terms of use, the home tab offers the coupon from the link, which must be
        // confirmed.
        driver.settle().front.findViewById<View>(R.id.btn_confirm_coupon).performClick()
        driver.settle()

        // The coupon's title on screen shows that it was published.
        assertTrue(driver.texts().contains("QR 来店プレゼント"))
    }
}
