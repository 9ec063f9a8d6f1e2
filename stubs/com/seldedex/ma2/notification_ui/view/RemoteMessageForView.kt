// Stand-in for the Nautilus SDK's notification list (com.seldedex.ma2.notification_ui), which no registry
// serves: one row of the list.
package com.seldedex.ma2.notification_ui.view

import com.seldedex.ma2.notification.NautilusRemoteMessage

data class RemoteMessageForView(
    val pushId: String,
    val title: String?,
    val body: String?,
    val transitionParameter: String?,
) {
    internal constructor(message: NautilusRemoteMessage) :
        this(message.pushId, message.title, message.body, message.transitionParameter)
}
