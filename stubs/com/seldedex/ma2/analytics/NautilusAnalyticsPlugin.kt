// Stand-in for the Nautilus SDK's analytics (com.seldedex.ma2.analytics), which no registry serves: where
// NautilusAnalytics delivers what it records (an analytics service per plugin).
package com.seldedex.ma2.analytics

interface NautilusAnalyticsPlugin {
    fun sendEvent(eventName: String, properties: Map<String, Any?>)
    fun sendUserProperties(userId: String?, properties: Map<String, Any?>)
}
