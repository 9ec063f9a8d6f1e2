// Stand-in for the Nautilus SDK's in-app browser (com.seldedex.ma2.view.in_app_browser), which no registry
// serves: lets the pages of the in-app browser send analytics events, under the name the app gives.
package com.seldedex.ma2.view.in_app_browser

import android.content.Context
import android.webkit.JavascriptInterface
import com.seldedex.ma2.analytics.EventDateTime
import com.seldedex.ma2.analytics.Latitude
import com.seldedex.ma2.analytics.Longitude
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusAnalyticsEvent
import com.seldedex.ma2.analytics.PreviousEvent
import com.seldedex.ma2.analytics.SegmentId
import com.seldedex.ma2.analytics.SessionId
import org.json.JSONObject

class NautilusAnalyticsJavaScriptInterface(private val context: Context, val interfaceName: String) {

    /** [propertiesJson]: a JSON object of the event's own properties, or null. */
    @JavascriptInterface
    fun sendEvent(eventName: String, propertiesJson: String?) {
        val properties = propertiesJson?.let { JSONObject(it) }
        NautilusAnalytics.sendEvent(WebEvent(eventName, properties))
    }

    private class WebEvent(override val eventName: String, private val properties: JSONObject?) : NautilusAnalyticsEvent() {
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId,
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            properties?.keys()?.forEach { _eventProperties[it] = properties.opt(it) }
        }
    }
}
