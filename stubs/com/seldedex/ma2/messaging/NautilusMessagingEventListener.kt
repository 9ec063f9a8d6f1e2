// Stand-in for the Nautilus SDK's in-app messages (com.seldedex.ma2.messaging), which no registry serves: what
// happens to in-app messages.
package com.seldedex.ma2.messaging

interface NautilusMessagingEventListener {
    fun undisplayedInAppMessage(eventId: String)
    fun beforeDisplayInAppMessage(messageId: Int?)
    fun afterDisplayInAppMessage(messageId: Int?)
    fun onClickActionButtonInAppMessage(messageId: Int?, buttonId: Int)
    fun beforeCloseInAppMessage(messageId: Int?)
    fun afterCloseInAppMessage(messageId: Int?)
    fun onClickCloseButtonInAppMessage(messageId: Int?)
}
