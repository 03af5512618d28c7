/*
 * Counts screenshot outcomes by turning each published AnalyticsEvent into an update on one
 * ScreenshotAnalytics instance. Capture errors, captures and drops increment its counters, and a
 * reset swaps in an empty instance. Readers receive a copy rather than the live object.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.core.eventbus.eventpublisher.Subscriber
import com.instabug.library.util.InstabugSDKLogger

class CommonAnalyticsCollector : ScreenshotsAnalyticsHolder, Subscriber<AnalyticsEvent> {
    private var screenshotAnalytics = ScreenshotAnalytics()

    override fun onNewEvent(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.CaptureErrorEvent -> {
                screenshotAnalytics.onScreenshotCaptureError(event.errorCode)
            }
            is AnalyticsEvent.ScreenshotEvent.ScreenshotCapturedEvent -> {
                screenshotAnalytics.onScreenShotSuccessfullyCaptured()
            }
            is AnalyticsEvent.ScreenshotEvent.ScreenshotDroppedEvent -> {
                screenshotAnalytics.onScreenShotDropped()
            }
            is AnalyticsEvent.ResetEvent -> {
                screenshotAnalytics = ScreenshotAnalytics()
            }
            else -> InstabugSDKLogger.v("IBG-Core", "CommonAnalyticsCollector tracks all relevant events")
        }
    }

    override fun getAnalytics(): ScreenshotAnalytics {
        // Because this returns a copy, a caller that merges product error codes into the result
        // leaves this collector's counters untouched.
        return screenshotAnalytics.copy()
    }
}
