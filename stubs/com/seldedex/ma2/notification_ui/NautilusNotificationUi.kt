// Stand-in for the Nautilus SDK's notification list (com.seldedex.ma2.notification_ui), which no registry
// serves: who hears the rows tapped in the list screen.
package com.seldedex.ma2.notification_ui

import com.seldedex.ma2.notification_ui.view.NautilusNotificationListItemOnClickListener

object NautilusNotificationUi {
    var listItemOnClickListener: NautilusNotificationListItemOnClickListener? = null
        private set

    @JvmStatic
    fun setNotificationListItemOnClickListener(listener: NautilusNotificationListItemOnClickListener?) {
        listItemOnClickListener = listener
    }
}
