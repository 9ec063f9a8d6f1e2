// Stand-in for the Nautilus SDK (com.seldedex.ma2.apputil), which no registry serves: the push details a
// notification puts into the intent that opens the app.
package com.seldedex.ma2.apputil

import android.os.Bundle

object LaunchedParams {
    const val KEY_COMMAND = "nautilus_launched_command"
    const val KEY_PUSH_ID = "nautilus_launched_push_id"
    const val KEY_PUSH_ID_TYPE = "nautilus_launched_push_id_type"
    const val KEY_PUSH_TITLE = "nautilus_launched_push_title"

    @JvmStatic
    fun createBundle(command: String, pushId: String?, pushIdType: String?, pushTitle: String?): Bundle =
        Bundle().apply {
            putString(KEY_COMMAND, command)
            putString(KEY_PUSH_ID, pushId)
            putString(KEY_PUSH_ID_TYPE, pushIdType)
            putString(KEY_PUSH_TITLE, pushTitle)
        }
}
