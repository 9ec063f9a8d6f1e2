/*
 * Fixes the barcode format to JAN; each entry pairs a ZXing format with a code and length.
 */
package life.nafco

import com.google.zxing.BarcodeFormat

object BarcodeUtil {
    val formatType = BarcodeFormatType.JAN

    enum class BarcodeFormatType(val format: BarcodeFormat, val code: Int, val length: Int) {
        NW7(BarcodeFormat.CODABAR, 8, 16),
        JAN(BarcodeFormat.EAN_13, 32, 13)
    }
}
