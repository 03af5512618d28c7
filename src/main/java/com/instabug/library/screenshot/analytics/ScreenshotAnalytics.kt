/*
 * Holds screenshot counters for captures, drops and per-code capture errors, each backed by an
 * AtomicInteger. Collectors increment these counters through the on methods and merge product
 * codes with adjustErrorCodes. The copy method hands out an independent snapshot.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.diagnostics.IBGDiagnostics
import com.instabug.library.screenshot.analytics.ibgthrowables.UnknownErrorThrowable
import java.util.concurrent.atomic.AtomicInteger

class ScreenshotAnalytics(
    private val _screenShotCaptureCount: AtomicInteger = AtomicInteger(),
    private val _screenShotDroppedCount: AtomicInteger = AtomicInteger(),
    private val _capturedErrorCodes: MutableMap<String, AtomicInteger> = mutableMapOf()
) {
    val screenShotCaptureCount: Int
        get() = _screenShotCaptureCount.get()

    val screenShotDroppedCount: Int
        get() = _screenShotDroppedCount.get()

    /**
     * Exposes the live backing map as read-only, so later updates to this object show through it.
     */
    val capturedErrorCodes: Map<String, AtomicInteger>
        get() = _capturedErrorCodes

    fun onScreenShotDropped() {
        _screenShotDroppedCount.incrementAndGet()
    }

    fun onScreenShotSuccessfullyCaptured() {
        _screenShotCaptureCount.incrementAndGet()
    }

    /**
     * Code "583" is also reported as a non-fatal before it is counted. A code seen for the first
     * time gets a new counter, so its first error stores 1.
     */
    fun onScreenshotCaptureError(errorCode: String) {
        if (errorCode == "583") {
            IBGDiagnostics.reportNonFatal(
                UnknownErrorThrowable("An error happened due to unknown exception"),
                "Unknown exception happened",
                0
            )
        }
        if (!_capturedErrorCodes.containsKey(errorCode)) {
            _capturedErrorCodes[errorCode] = AtomicInteger()
        }
        _capturedErrorCodes[errorCode]?.incrementAndGet()
    }

    fun adjustErrorCodes(productsErrorCodes: Map<String, AtomicInteger>) {
        // For a code present in both maps, the product entry replaces the existing one instead of
        // adding to its count.
        _capturedErrorCodes.putAll(productsErrorCodes)
    }

    fun copy(): ScreenshotAnalytics {
        return ScreenshotAnalytics(
            AtomicInteger(_screenShotCaptureCount.get()),
            AtomicInteger(_screenShotDroppedCount.get()),
            _capturedErrorCodes.mapValues {
                AtomicInteger(it.value.get())
            }.toMutableMap()
        )
    }
}
