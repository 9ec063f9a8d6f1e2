// Stand-in for the Nautilus SDK's NW-7 code image (com.seldedex.ma2.codeimageproviders), which no registry serves:
// draws the code as a Codabar (NW-7) barcode with zxing; start and stop characters A are added when the code has
// none. Characters Codabar can't hold throw IllegalArgumentException.
package com.seldedex.ma2.codeimageproviders

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.CodaBarWriter

class NautilusUserInfoNW7CodeImageProvider {
    /** Null for an empty code. */
    fun provideCodeImage(codeData: String, width: Int, height: Int): Bitmap? {
        if (codeData.isEmpty()) return null
        val matrix = CodaBarWriter().encode(codeData, BarcodeFormat.CODABAR, width, height)
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
