// Stand-in for the Nautilus SDK's in-app messages (com.seldedex.ma2.messaging), which no registry serves, nor
// its message renderer: a plain stand-in that shows no in-app message, so every analytics event, each of which
// could trigger one, is reported as undisplayed.
package com.seldedex.ma2.messaging

object NautilusMessaging {
    var transactionListener: NautilusTransactionListener? = null
        private set
    private var eventListener: NautilusMessagingEventListener? = null

    @JvmStatic
    fun setTransactionListener(listener: NautilusTransactionListener?) {
        transactionListener = listener
    }

    @JvmStatic
    fun setEventListener(listener: NautilusMessagingEventListener?) {
        eventListener = listener
    }

    /** Called by NautilusAnalytics for each event sent. */
    internal fun onEvent(eventName: String) {
        eventListener?.undisplayedInAppMessage(eventName)
    }
}
