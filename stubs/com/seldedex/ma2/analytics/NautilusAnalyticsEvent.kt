// Stand-in for the Nautilus SDK's analytics (com.seldedex.ma2.analytics), which no registry serves: the base of
// every event. NautilusAnalytics calls buildEventProperties once, when the event is sent; subclasses call it
// first and add their own entries to _eventProperties.
package com.seldedex.ma2.analytics

abstract class NautilusAnalyticsEvent {
    abstract val eventName: String

    @Suppress("PropertyName")
    protected val _eventProperties: MutableMap<String, Any?> = LinkedHashMap()

    val eventProperties: Map<String, Any?>
        get() = _eventProperties

    open fun buildEventProperties(
        previousEvent: PreviousEvent,
        latitude: Latitude,
        longitude: Longitude,
        sessionId: SessionId,
        eventDateTime: EventDateTime,
        segmentId: SegmentId,
    ) {
        _eventProperties.clear()
        _eventProperties["previous_event"] = previousEvent.eventName
        _eventProperties["latitude"] = latitude.value
        _eventProperties["longitude"] = longitude.value
        _eventProperties["session_id"] = sessionId.value
        _eventProperties["event_datetime"] = eventDateTime.value.dateTimeString
        _eventProperties["segment_id"] = segmentId.value
    }
}
