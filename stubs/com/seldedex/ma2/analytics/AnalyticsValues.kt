// Stand-in for the Nautilus SDK's analytics (com.seldedex.ma2.analytics), which no registry serves: the context
// values NautilusAnalytics hands to each event when it builds the event's properties.
package com.seldedex.ma2.analytics

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

/** Name of the event sent before this one, null for the first of the process. */
data class PreviousEvent(val eventName: String?)

data class Latitude(val value: Double?)

data class Longitude(val value: Double?)

/** Starts anew each time the app comes to the foreground. */
data class SessionId(val value: String)

data class EventDateTime(val value: NautilusZonedDateTime)

/** The user's segment, as the user id set last (null while unknown). */
data class SegmentId(val value: String?)
