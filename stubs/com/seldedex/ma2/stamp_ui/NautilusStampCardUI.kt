// Stand-in for the Nautilus SDK's stamp-card screens (com.seldedex.ma2.stamp_ui), which no registry serves:
// the router keeps which app screen stands for each stamp-card screen and starts it.
package com.seldedex.ma2.stamp_ui

import android.app.Activity
import android.content.Context
import android.content.Intent

object NautilusStampCardUI {
    val router = Router()

    class Router internal constructor() {
        private val screens = HashMap<NautilusStampCardScreenType, Class<out Activity>>()

        fun register(type: NautilusStampCardScreenType, activity: Class<out Activity>) {
            screens[type] = activity
        }

        /** An intent for the screen registered for [type], or null when none is. */
        fun createIntent(context: Context, type: NautilusStampCardScreenType): Intent? =
            screens[type]?.let { Intent(context, it) }
    }
}
