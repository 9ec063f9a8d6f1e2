/*
 * Checks that a card number read by the card scanner opens the card-input screen with that number.
 * scan() follows private fields by reflection: from the fragment's camera source, to the frame
 * helper inside it, to the detector it feeds, to the processor that detector hands results to. It
 * then calls the processor as if the detector had found one barcode in a frame. The activity must
 * be set up first so the fragment has built its camera source.
 */
package life.nafco.ui.codereader

import android.util.SparseArray
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import life.nafco.ui.CardInfoInputActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanCardFragmentTest {

    /** Hands the card scanner's barcode processor what the camera's detector would find for [number]. */
    @Suppress("UNCHECKED_CAST")
    private fun scan(fragment: ScanCardFragment, number: String) {
        // Returns the value of the first field declared on the receiver's own class whose type can
        // hold the given type, after making that field accessible.
        fun Any.fieldOf(type: Class<*>) = javaClass.declaredFields.first { type.isAssignableFrom(it.type) }
            .apply { isAccessible = true }.get(this)
        val source = ScanCardFragment::class.java.getDeclaredField("cameraSource").apply { isAccessible = true }.get(fragment) as CameraSource
        // The camera source keeps its frame helper in a field whose type is one of its own nested
        // classes, recognised by the $ after the class name; the first such field is taken.
        val frames = CameraSource::class.java.declaredFields.first { it.type.name.startsWith(CameraSource::class.java.name + "$") }
            .apply { isAccessible = true }.get(source)!!
        val detector = frames.fieldOf(Detector::class.java) as Detector<Barcode>
        // The processor field is matched by exact type Detector.Processor on the Detector base
        // class, so a subclass-typed field would not match.
        val processor = Detector::class.java.declaredFields.first { it.type == Detector.Processor::class.java }
            .apply { isAccessible = true }.get(detector) as Detector.Processor<Barcode>
        // The raw value and the display value are the same number, and the format is CODABAR.
        val barcode = Barcode().apply { rawValue = number; displayValue = number; format = Barcode.CODABAR }
        // One detection under key 0, with empty frame metadata and the detector flagged as
        // operational.
        processor.receiveDetections(Detector.Detections(SparseArray<Barcode>().apply { put(0, barcode) }, Frame.Metadata(), true))
    }

    @Test
    fun aScannedCardNumberGoesToCardInput() {
        val scanner = Robolectric.buildActivity(ScanCardActivity::class.java).setup().get()
        scan(scanner.supportFragmentManager.fragments.single() as ScanCardFragment, "7250015093001")
        val started = shadowOf(scanner).nextStartedActivity
        // The number must reach CardInfoInputActivity unchanged under the card_num extra.
        assertEquals(CardInfoInputActivity::class.java.name, started.component!!.className)
        assertEquals("7250015093001", started.getStringExtra("card_num"))
    }
}
