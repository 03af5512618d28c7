/*
 * Counts product-level error codes when repro features go from enabled or available to disabled,
 * and adds them to screenshot analytics. On each OnConfigurationChanged event, the current flags
 * are read and compared with the stored previous values. A true-to-false change bumps a counter in
 * productErrors, keyed by a code chosen from reproProxyAuthId. A ResetEvent clears the counters
 * and sets every previous flag back to true.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.core.InstabugCore
import com.instabug.library.core.eventbus.eventpublisher.Subscriber
import com.instabug.library.visualusersteps.ReproConfigurationsProvider
import java.util.concurrent.atomic.AtomicInteger

class ProductAnalyticsCollector(
    private val analyticsHolder: ScreenshotsAnalyticsHolder,
    private val reproConfigurations: ReproConfigurationsProvider
) : ScreenshotsAnalyticsHolder,
    Subscriber<AnalyticsEvent> {

    /**
     * Maps each error code to the number of disable transitions seen since the last reset.
     */
    val productErrors = mutableMapOf<String, AtomicInteger>()
    /**
     * The previous flags start true, so a feature that is already off at the first check is
     * counted once.
     */
    private var previousReproStepsEnabled = true
    private var previousReproScreenshotsEnabled = true
    private var previousReproScreenshotsAvailable = true
    private var previousIsFeatureAvailable = true

    override fun onNewEvent(event: AnalyticsEvent) {
        when (event) {
            is AnalyticsEvent.ScreenshotEvent.OnConfigurationChanged -> {
                handleConfigurations()
            }
            is AnalyticsEvent.ResetEvent -> {
                productErrors.clear()
                previousIsFeatureAvailable = true
                previousReproStepsEnabled = true
                previousReproScreenshotsEnabled = true
                previousReproScreenshotsAvailable = true
            }
            else -> Unit
        }
    }

    /**
     * Each adjust helper returns the first code when reproProxyAuthId is 1 and the second code for
     * any other value.
     */
    private fun adjustRSADisabledBEErrorCodes(reproAuthId: Int): String {
        return if (reproAuthId == 1) {
            "5851"
        } else {
            "5852"
        }
    }

    private fun adjustReproStepsDisabledSDKErrorCodes(reproAuthId: Int): String {
        return if (reproAuthId == 1) {
            "5881"
        } else {
            "5882"
        }
    }

    private fun adjustScreenShotDisabledSDKErrorCodes(reproAuthId: Int): String {
        return if (reproAuthId == 1) {
            "5861"
        } else {
            "5862"
        }
    }

    override fun getAnalytics(): ScreenshotAnalytics {
        // When repro screenshots are off, only the product error codes are reported, over an empty
        // set of counters.
        val analytics = if (reproConfigurations.isReproScreenshotsEnabled) {
            analyticsHolder.getAnalytics()
        } else {
            ScreenshotAnalytics()
        }
        analytics.adjustErrorCodes(productErrors)
        return analytics
    }

    /**
     * Counts only the edge from true to false and returns the current state for the caller to
     * store. For example, a false after a true gives 1, and another false afterwards leaves the
     * count at 1.
     */
    private fun updateFeatureState(currentState: Boolean, previousState: Boolean, errorCode: String): Boolean {
        if (!currentState && previousState) {
            val errorToIncrease = productErrors[errorCode] ?: AtomicInteger().also {
                productErrors[errorCode] = it
            }
            errorToIncrease.incrementAndGet()
        }
        return currentState
    }

    fun handleConfigurations() {
        previousIsFeatureAvailable = updateFeatureState(
            InstabugCore.isFeatureAvailable("REPRO_STEPS"),
            previousIsFeatureAvailable,
            "587"
        )
        previousReproStepsEnabled = updateFeatureState(
            reproConfigurations.isReproStepsEnabledSDK,
            previousReproStepsEnabled,
            adjustReproStepsDisabledSDKErrorCodes(reproConfigurations.reproProxyAuthId)
        )
        // The screenshot check runs only while repro steps are now enabled. The previous
        // screenshot flag is still updated below in every case, so a screenshot switch-off that
        // happens while repro steps are off is not counted.
        if (previousReproStepsEnabled) {
            updateFeatureState(
                reproConfigurations.isReproScreenShotsEnabledSDK,
                previousReproScreenshotsEnabled,
                adjustScreenShotDisabledSDKErrorCodes(reproConfigurations.reproProxyAuthId)
            )
        }
        previousReproScreenshotsEnabled = reproConfigurations.isReproScreenShotsEnabledSDK
        previousReproScreenshotsAvailable = updateFeatureState(
            reproConfigurations.isReproScreenshotsAvailable,
            previousReproScreenshotsAvailable,
            adjustRSADisabledBEErrorCodes(reproConfigurations.reproProxyAuthId)
        )
    }
}
