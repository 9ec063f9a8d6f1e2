package com.seldedex.ma2.app

import com.journeyapps.barcodescanner.CaptureActivity

/**
 * The QR reader the stamp-card and stamp-rally screens start: zxing's capture screen, which returns the read
 * text to its caller.
 */
class BasicCodeReaderActivity : CaptureActivity()
