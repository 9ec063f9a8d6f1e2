// Stand-in for the Nautilus SDK's notification list (com.seldedex.ma2.notification_ui), which no registry
// serves: hears a tapped row; true when it handled it.
package com.seldedex.ma2.notification_ui.view

interface NautilusNotificationListItemOnClickListener {
    fun onClickNotification(remoteMessage: RemoteMessageForView): Boolean
}
