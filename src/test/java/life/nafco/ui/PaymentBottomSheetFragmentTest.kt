/*
 * Checks the payment shortcut on the main screen. With no app chosen, a button opens the bottom
 * sheet of payment apps, and a checkbox picks one. After the sheet closes, the shortcut shows the
 * choice. Tapping it then starts the chosen app's deep link, and which link depends on whether its
 * package is installed.
 */
package life.nafco.ui

import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.app.AppDriver
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.coupon.useBackend
import life.nafco.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentBottomSheetFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clears earlier starts first, so the returned intent is the one this click caused.
     */
    private fun openedBy(home: MainActivity, id: Int): Intent {
        shadowOf(home).clearNextStartedActivities()
        home.findViewById<View>(id).performClick()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun theChosenPaymentAppOpensItselfOrItsStorePage() {
        useBackend(app.assets.open("nautilus_backend.json").bufferedReader().readText())
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertTrue(home.findViewById<View>(R.id.btn_payment_app_no_selected).isShown)
        home.findViewById<View>(R.id.btn_payment_app_no_selected).performClick()
        idle()
        // The sheet lives in the child fragment manager of the main screen's primary navigation
        // fragment, under this tag.
        val sheet = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .findFragmentByTag("PaymentBottomSheetFragment") as PaymentBottomSheetFragment
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.payment_app_recyclerview)
        assertEquals(listOf("PayPay", "d払い", "au PAY", "楽天ペイ"), AppDriver().texts(rows))
        // The row for a payment type sits at its enum ordinal.
        rows.findViewHolderForAdapterPosition(PaymentAppType.AU_PAY.ordinal)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        sheet.requireView().findViewById<View>(R.id.iv_close).performClick()
        idle()

        assertTrue(home.findViewById<View>(R.id.ll_payment_app).isShown)
        assertEquals("au PAY", home.findViewById<TextView>(R.id.tv_payment_app).text.toString())
        // Not installed: its page; installed: the app itself.
        assertEquals(app.getString(R.string.payment_au_pay_deeplink_without_install), openedBy(home, R.id.btn_payment_app).dataString)
        val auPay = ComponentName(app.getString(R.string.payment_au_pay_package), "Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(auPay)
        // An activity with a launcher filter under the package named in the resources makes the
        // package manager report the app as installed.
        shadowOf(app.packageManager).addIntentFilterForActivity(auPay, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertEquals(app.getString(R.string.payment_au_pay_deeplink_with_install), openedBy(home, R.id.btn_payment_app).dataString)
    }
}
