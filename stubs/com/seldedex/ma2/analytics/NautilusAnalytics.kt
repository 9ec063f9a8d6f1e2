// Stand-in for the Nautilus SDK's analytics (com.seldedex.ma2.analytics), which no registry serves: builds each
// event's properties with the context values (previous event, session, time, user) and delivers it to every
// plugin added, and tells the in-app messages of it; user properties are gathered until sendUserProperty
// delivers them.
package com.seldedex.ma2.analytics

import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.messaging.NautilusMessaging
import java.util.UUID

object NautilusAnalytics {
    private val plugins = mutableListOf<NautilusAnalyticsPlugin>()
    private val userProperties = LinkedHashMap<String, Any?>()
    private var previousEventName: String? = null
    private var sessionId = UUID.randomUUID().toString()
    private var userId: String? = null

    @JvmStatic
    @Synchronized
    fun addPlugin(plugin: NautilusAnalyticsPlugin) {
        plugins += plugin
    }

    @JvmStatic
    @Synchronized
    fun sendEvent(event: NautilusAnalyticsEvent) {
        if (event is NautilusBasicAnalyticsEvent.MoveAppForeground) sessionId = UUID.randomUUID().toString()
        event.buildEventProperties(
            PreviousEvent(previousEventName),
            Latitude(null),
            Longitude(null),
            SessionId(sessionId),
            EventDateTime(DatetimeUtil.convertNautilusZonedDateTime(DatetimeUtil.now())),
            SegmentId(userId),
        )
        previousEventName = event.eventName
        plugins.forEach { it.sendEvent(event.eventName, event.eventProperties) }
        NautilusMessaging.onEvent(event.eventName)
    }

    @JvmStatic
    @Synchronized
    fun setUserId(userId: String?) {
        this.userId = userId
    }

    @JvmStatic
    @Synchronized
    fun setUserProperty(name: String, value: Any?) {
        userProperties[name] = value
    }

    @JvmStatic
    @Synchronized
    fun sendUserProperty() {
        val properties = LinkedHashMap(userProperties)
        plugins.forEach { it.sendUserProperties(userId, properties) }
    }
}
