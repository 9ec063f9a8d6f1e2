// Stand-in for the Nautilus SDK's stamp-rally screens (com.seldedex.ma2.stamp_rally_ui), which no registry serves:
// the router keeps which app screen stands for each stamp-rally screen and starts it.
package com.seldedex.ma2.stamp_rally_ui

import android.app.Activity
import android.content.Context
import android.content.Intent

object NautilusStampRallyUI {
    val router = Router()

    class Router internal constructor() {
        private val screens = HashMap<NautilusStampRallyScreenType, Class<out Activity>>()

        fun register(type: NautilusStampRallyScreenType, activity: Class<out Activity>) {
            screens[type] = activity
        }

        /** An intent for the screen registered for [type], or null when none is. */
        fun createIntent(context: Context, type: NautilusStampRallyScreenType): Intent? =
            screens[type]?.let { Intent(context, it) }
    }
}
