/*
 * Defines the events that screenshot analytics collectors receive: coded capture errors, captured,
 * dropped and configuration-change signals, and a reset.
 */
package com.instabug.library.screenshot.analytics

sealed class AnalyticsEvent {
    class CaptureErrorEvent(val errorCode: String) : AnalyticsEvent()
    sealed class ScreenshotEvent : AnalyticsEvent() {
        object ScreenshotCapturedEvent : ScreenshotEvent()
        object ScreenshotDroppedEvent : ScreenshotEvent()
        object OnConfigurationChanged : ScreenshotEvent()
    }

    object ResetEvent : AnalyticsEvent()
}
