// Stand-in for the Nautilus SDK's notifications (com.seldedex.ma2.notification), which no registry serves: one
// push of the notification history.
package com.seldedex.ma2.notification

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class NautilusRemoteMessage(
    val pushId: String,
    val title: String?,
    val body: String?,
    val sentDateTime: NautilusZonedDateTime,
    val transitionParameter: String?,
)
