// Stand-in for the Nautilus SDK's in-app messages (com.seldedex.ma2.messaging), which no registry serves: where
// the buttons of an in-app message lead.
package com.seldedex.ma2.messaging

import java.net.URL

interface NautilusTransactionListener {
    fun isAppHandlingTransactUrl(url: URL): Boolean
    fun transactUrl(url: URL)
    fun invokeInAppTransition(transitionParams: String)
}
