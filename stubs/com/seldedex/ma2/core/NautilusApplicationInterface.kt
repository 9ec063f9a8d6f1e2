// Stand-in for the Nautilus SDK (com.seldedex.ma2.core), which no registry serves: what the SDK's screens ask
// of the Application.
package com.seldedex.ma2.core

import android.app.Activity

interface NautilusApplicationInterface {
    fun onActivityForceRestart(activity: Activity)
}
