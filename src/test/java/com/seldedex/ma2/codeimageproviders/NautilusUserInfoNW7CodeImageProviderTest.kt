package com.seldedex.ma2.codeimageproviders

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.CodaBarReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NautilusUserInfoNW7CodeImageProviderTest {
    @Test
    fun drawsAReadableCodabarOfTheCode() {
        val bitmap = NautilusUserInfoNW7CodeImageProvider().provideCodeImage("7251234567890", 900, 150)!!
        assertEquals(900 to 150, bitmap.width to bitmap.height)
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = CodaBarReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("7251234567890", read.text)
    }
}
