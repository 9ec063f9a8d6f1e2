// Stand-in for the Nautilus SDK's Firebase Analytics plugin (com.seldedex.ma2.analytics), which no registry
// serves, nor Firebase Analytics here: a plain stand-in that writes what it would report to the log.
package com.seldedex.ma2.analytics

import com.seldedex.ma2.tools.logging.Plank

class AnalyticsFirebasePlugin(private val name: String) : NautilusAnalyticsPlugin {
    override fun sendEvent(eventName: String, properties: Map<String, Any?>) {
        Plank.d(name, "event $eventName $properties")
    }

    override fun sendUserProperties(userId: String?, properties: Map<String, Any?>) {
        Plank.d(name, "user $userId $properties")
    }
}
