/*
 * Drives the code-capture fragment inside a bare AppCompatActivity and checks the two outcomes of
 * a scan. A QR code whose adj_creative value ends in a coupon id sets the home fragment's pending
 * coupon, and after confirmation the activity gets RESULT_OK with a coupon flag. Any other code is
 * handed back as plain text. host() must run first so the fragment has a view; scan() then grants
 * the camera permission and feeds a decoded result straight into the barcode view's callback, with
 * no camera involved.
 */
package life.nafco.ui.codereader

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.seldedex.ma2.coupon.useBackend
import org.robolectric.RuntimeEnvironment
import life.nafco.R
import life.nafco.ui.tabs.home.NafcoHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CodeCaptureFragmentTest {

    /** Hands the scanner the result the camera would give for [text]. */
    private fun scan(fragment: CodeCaptureFragment, text: String, format: BarcodeFormat) {
        // Reports the camera permission as granted through the same entry point the system calls,
        // so the fragment carries on as if the user had allowed it.
        fragment.onRequestPermissionsResult(
            CodeCaptureFragment.REQUEST_CODE_CAMERA_PERMISSION,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        val barcodeView = fragment.requireView().findViewById<DecoratedBarcodeView>(R.id.scan_code_view).barcodeView
        // The callback field is private to BarcodeView, so it is read by reflection; if the
        // fragment never set one, the null value fails the cast.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(barcodeView) as BarcodeCallback
        // Only the text and the format are given; the raw bytes, the result points and the source
        // image stay null.
        callback.barcodeResult(BarcodeResult(Result(text, null, null, format), null))
    }

    private fun host(): Pair<AppCompatActivity, CodeCaptureFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CodeCaptureFragment()
        // commitNow adds the fragment synchronously, so its view exists as soon as host returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun aCouponQrCodeIssuesItsCouponAndReturnsToIt() {
        // Loads the bundled JSON asset as backend data; coupon 401 has to exist in it for the next
        // assertion to hold.
        useBackend(RuntimeEnvironment.getApplication().assets.open("nautilus_backend.json").bufferedReader().readText())
        val (activity, fragment) = host()
        // The test expects the 401 at the end of the adj_creative value to become the pending
        // coupon's id.
        scan(fragment, "店頭クーポン https://nafco.example/app?adj_creative=STORE-QR-401", BarcodeFormat.QR_CODE)
        assertEquals(401, NafcoHomeFragment.qrCodeCoupon?.couponId)

        // Advances the main looper's clock by three seconds, so delayed posts run before the
        // confirm button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val confirm = fragment.requireView().findViewById<View>(R.id.btn_confirm_coupon)
        assertTrue(confirm.isShown)
        confirm.performClick()
        // Confirming must set RESULT_OK and also put true under QR_COUPON_RESULT; because the
        // extra defaults to false, a missing extra fails the test.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(CodeCaptureFragment.QR_COUPON_RESULT, false))
    }

    @Test
    fun anyOtherCodeIsHandedBackAsText() {
        val (activity, fragment) = host()
        scan(fragment, "4901234567894", BarcodeFormat.EAN_13)
        // An EAN-13 code is no coupon, so the activity is finishing straight away with the digits
        // unchanged under CODE_READER_RESULT, and no looper idling is needed.
        assertTrue(activity.isFinishing)
        assertEquals("4901234567894", shadowOf(activity).resultIntent.getStringExtra(CodeCaptureFragment.CODE_READER_RESULT))
    }
}
