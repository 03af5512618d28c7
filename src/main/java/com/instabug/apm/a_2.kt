package com.instabug.apm

import com.instabug.apm.configuration.cp.FeatureAvailabilityCallback

/**
 * The APM implementation that InternalAPM forwards its cross-platform calls to.
 */
internal interface a_2 {
    fun a(feature: String, apiName: String, callback: FeatureAvailabilityCallback)

    fun a(feature: String, apiName: String): Boolean

    /** Ends the screen loading of the UI trace [uiTraceId]. */
    fun a(timeStampMicro: Long, uiTraceId: Long)

    /** Reports the screen loading of the UI trace [uiTraceId]. */
    fun a(startTimeStampMicro: Long, durationMicro: Long, uiTraceId: Long)

    /** Starts a UI trace. */
    fun a(screenName: String, microTimeStamp: Long, traceId: Long)
}
