/*
 * Checks the screenshot analytics collectors by feeding them events and comparing the compact JSON
 * the mapper produces. CommonAnalyticsCollector holds capture, drop and per-code error counts.
 * ProductAnalyticsCollector reads those counts and adds error codes from a
 * ReproConfigurationsProvider when the configuration changes. The last two tests cover an
 * unrecognised capture error and the Distinct bus operator.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.Feature
import com.instabug.library.core.eventbus.instabugeventbus.InstabugEventBus
import com.instabug.library.core.eventbus.instabugeventbus.operators.Distinct
import com.instabug.library.settings.SettingsManager
import com.instabug.library.visualusersteps.ReproConfigurationsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ScreenshotAnalyticsTest {
    /**
     * Mutable test double with every flag enabled by default, so each test step can flip one input
     * at a time.
     */
    private class Repro(
        override var isReproScreenshotsEnabled: Boolean = true,
        override var isReproStepsEnabledSDK: Boolean = true,
        override var isReproScreenShotsEnabledSDK: Boolean = true,
        override var isReproScreenshotsAvailable: Boolean = true,
        override var reproProxyAuthId: Int = 1
    ) : ReproConfigurationsProvider

    private fun ScreenshotAnalytics.json() = ScreenShotAnalyticsMapper().map(this).toString()

    @Test
    fun commonCollectorCountsAndResets() {
        val collector = CommonAnalyticsCollector()
        val bus = InstabugEventBus<AnalyticsEvent>().apply { subscribe(collector) }
        listOf(
            AnalyticsEvent.ScreenshotEvent.ScreenshotCapturedEvent,
            AnalyticsEvent.ScreenshotEvent.ScreenshotCapturedEvent,
            AnalyticsEvent.ScreenshotEvent.ScreenshotDroppedEvent,
            AnalyticsEvent.CaptureErrorEvent("584"),
            AnalyticsEvent.CaptureErrorEvent("584"),
            AnalyticsEvent.ScreenshotEvent.OnConfigurationChanged
        ).forEach(bus::post)
        // Taken before the extra capture below. Its assertion still shows 2, which proves
        // getAnalytics returns a snapshot that later events do not change.
        val copy = collector.getAnalytics()
        bus.post(AnalyticsEvent.ScreenshotEvent.ScreenshotCapturedEvent)

        // The configuration-change event changes no count, and the two errors with the same code
        // merge into one entry with a count of 2.
        assertEquals("""{"stc":2,"sdc":1,"e":{"584":2}}""", copy.json())
        assertEquals(3, collector.getAnalytics().screenShotCaptureCount)
        bus.post(AnalyticsEvent.ResetEvent)
        assertEquals("""{"stc":0,"sdc":0,"e":{}}""", collector.getAnalytics().json())
    }

    @Test
    fun productCollectorCountsOnlyTransitionsToDisabled() {
        // This one capture is where stc 1 in the product collector's output comes from.
        val common = CommonAnalyticsCollector().apply { onNewEvent(AnalyticsEvent.ScreenshotEvent.ScreenshotCapturedEvent) }
        val repro = Repro()
        val collector = ProductAnalyticsCollector(common, repro)
        fun configure() = collector.onNewEvent(AnalyticsEvent.ScreenshotEvent.OnConfigurationChanged)
        try {
            configure()
            repro.isReproScreenShotsEnabledSDK = false
            repro.isReproScreenshotsAvailable = false
            configure()
            // Repeating an identical disabled configuration must not count the same code again.
            configure()
            // Feature state lives in the SettingsManager singleton, so the finally block restores
            // it for later tests.
            SettingsManager.getInstance().setFeatureState("REPRO_STEPS", Feature.State.DISABLED)
            repro.reproProxyAuthId = 2
            repro.isReproScreenShotsEnabledSDK = true
            repro.isReproStepsEnabledSDK = false
            configure()
            repro.isReproScreenShotsEnabledSDK = false
            configure()
            assertEquals("""{"stc":1,"sdc":0,"e":{"5861":1,"5851":1,"587":1,"5882":1}}""", collector.getAnalytics().json())

            // Flipping this flag after the events turns stc to 0 while the errors stay. The flag
            // is therefore applied when analytics are read, not when they are counted.
            repro.isReproScreenshotsEnabled = false
            assertEquals("""{"stc":0,"sdc":0,"e":{"5861":1,"5851":1,"587":1,"5882":1}}""", collector.getAnalytics().json())
            collector.onNewEvent(AnalyticsEvent.ResetEvent)
            assertEquals("""{"stc":0,"sdc":0,"e":{}}""", collector.getAnalytics().json())
        } finally {
            SettingsManager.getInstance().setFeatureState("REPRO_STEPS", Feature.State.ENABLED)
        }
    }

    @Test
    fun unknownErrorCodeIsReportedAsANonFatal() {
        val analytics = ScreenshotAnalytics()
        analytics.onScreenshotCaptureError("583")
        assertEquals(1, analytics.capturedErrorCodes.getValue("583").get())
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("Unknown exception happened") && it.throwable?.message == "An error happened due to unknown exception" })
    }

    @Test
    fun distinctDropsRepeatsAndNulls() {
        val source = InstabugEventBus<String?>()
        val received = mutableListOf<String?>()
        Distinct(source).subscribe { received += it }
        listOf("A", "A", "B", null, "A").forEach(source::post)
        // The repeated A and the null are dropped. The last A passes because it differs from the
        // last delivered value, B.
        assertEquals(listOf("A", "B", "A"), received)
    }
}
