// Stand-in for the Nautilus SDK's analytics (com.seldedex.ma2.analytics), which no registry serves: the SDK's
// own events that the app sends.
package com.seldedex.ma2.analytics

sealed class NautilusBasicAnalyticsEvent : NautilusAnalyticsEvent() {

    enum class StartupTrigger(val value: String) {
        PUSH_NOTIFICATION("push notification"),
        URL_SCHEME("url scheme"),
        OTHER("other"),
    }

    enum class StartupState(val value: String) {
        INITIAL_LAUNCH("initial launch"),
        UPGRADED_LAUNCH("upgraded launch"),
        USUALLY_LAUNCH("usually launch"),
    }

    class MoveAppForeground(
        private val startupTrigger: StartupTrigger,
        private val pushId: String?,
        private val pushTitle: String?,
        private val pushCommand: String?,
        private val url: String?,
        private val startupState: StartupState,
        private val isStartApp: Boolean,
    ) : NautilusBasicAnalyticsEvent() {
        override val eventName = "move app foreground"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId,
        ) {
            super.buildEventProperties(previousEvent, latitude, longitude, sessionId, eventDateTime, segmentId)
            _eventProperties["startup_trigger"] = startupTrigger.value
            _eventProperties["push_id"] = pushId
            _eventProperties["push_title"] = pushTitle
            _eventProperties["push_command"] = pushCommand
            _eventProperties["url"] = url
            _eventProperties["startup_state"] = startupState.value
            _eventProperties["is_start_app"] = isStartApp
        }
    }

    class MoveAppBackground : NautilusBasicAnalyticsEvent() {
        override val eventName = "move app background"
    }

    class ShowTopPage : NautilusBasicAnalyticsEvent() {
        override val eventName = "show top page"
    }

    class TapTermsOfUseOK : NautilusBasicAnalyticsEvent() {
        override val eventName = "tap terms of use ok"
    }
}
