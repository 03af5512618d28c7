package com.instabug.apm

import com.instabug.apm.configuration.cp.FeatureAvailabilityCallback

/**
 * The APM implementation that InternalAPM forwards its cross-platform calls to.
 */
internal interface APMContract {
    /**
     * [apiName] only names the skipped call in the log; here the callback is invoked on the
     * calling thread before returning.
     */
    fun isFeatureEnabledCP(feature: String, apiName: String, callback: FeatureAvailabilityCallback)

    /**
     * True only when the settings hold the feature as enabled.
     */
    fun isFeatureEnabledCP(feature: String, apiName: String): Boolean

    /** Ends the screen loading of the UI trace [uiTraceId]. */
    fun endScreenLoadingCP(timeStampMicro: Long, uiTraceId: Long)

    /** Reports the screen loading of the UI trace [uiTraceId]. */
    fun reportScreenLoadingCP(startTimeStampMicro: Long, durationMicro: Long, uiTraceId: Long)

    /** Starts a UI trace. */
    fun startUiTraceCP(screenName: String, microTimeStamp: Long, traceId: Long)
}
