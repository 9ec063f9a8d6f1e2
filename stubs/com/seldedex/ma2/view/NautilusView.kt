// Stand-in for the Nautilus SDK's view settings (com.seldedex.ma2.view), which no registry serves: the colours
// the SDK's screens use, from the "config" values app_status_bar_color (#RRGGBB) once the config is active.
package com.seldedex.ma2.view

import android.graphics.Color
import com.seldedex.ma2.config.NautilusConfig

object NautilusView {
    val color = Colors()

    class Colors internal constructor() {
        val statusBar: Int
            get() = Color.parseColor(NautilusConfig.getValueForKey("app_status_bar_color", "#000000").stringValue)
    }
}
