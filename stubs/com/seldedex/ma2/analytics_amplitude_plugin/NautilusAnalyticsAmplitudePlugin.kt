// Stand-in for the Nautilus SDK's Amplitude plugin (com.seldedex.ma2.analytics_amplitude_plugin), which no
// registry serves, nor Amplitude here: a plain stand-in that writes what it would report to the log.
package com.seldedex.ma2.analytics_amplitude_plugin

import com.seldedex.ma2.analytics.NautilusAnalyticsPlugin
import com.seldedex.ma2.tools.logging.Plank

class NautilusAnalyticsAmplitudePlugin(private val apiKey: String) : NautilusAnalyticsPlugin {
    override fun sendEvent(eventName: String, properties: Map<String, Any?>) {
        Plank.d("Amplitude", "event $eventName $properties")
    }

    override fun sendUserProperties(userId: String?, properties: Map<String, Any?>) {
        Plank.d("Amplitude", "user $userId $properties")
    }
}
