/*
 * Keeps UI traces in memory, keyed by trace id, and answers feature checks from the core settings.
 * startUiTraceCP creates a trace, and the two screen-loading calls then fill its nullable fields.
 * A call naming an id with no started trace is logged and dropped, and the map is left unchanged.
 */
package com.instabug.apm

import com.instabug.apm.configuration.cp.FeatureAvailabilityCallback
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Records the UI traces started through [InternalAPM]; times are in microseconds.
 */
internal class APMImplementation : APMContract {
    class UiTrace(val screenName: String, val startTimeMicro: Long, val id: Long) {
        var screenLoadingStartMicro: Long? = null
        var screenLoadingDurationMicro: Long? = null
        var screenLoadingEndMicro: Long? = null
    }

    val uiTraces = ConcurrentHashMap<Long, UiTrace>()

    /**
     * Delivers the answer through the callback synchronously, before returning, using the same
     * check as the Boolean overload.
     */
    override fun isFeatureEnabledCP(feature: String, apiName: String, callback: FeatureAvailabilityCallback) {
        callback.invoke(isFeatureEnabledCP(feature, apiName))
    }

    override fun isFeatureEnabledCP(feature: String, apiName: String): Boolean {
        val available = InstabugCore.isFeatureAvailable(feature)
        if (!available) InstabugSDKLogger.v(TAG, "$feature is not available, $apiName was not run")
        return available
    }

    override fun endScreenLoadingCP(timeStampMicro: Long, uiTraceId: Long) {
        traceOrLog(uiTraceId, "end screen loading")?.screenLoadingEndMicro = timeStampMicro
    }

    override fun reportScreenLoadingCP(startTimeStampMicro: Long, durationMicro: Long, uiTraceId: Long) {
        traceOrLog(uiTraceId, "report screen loading")?.apply {
            screenLoadingStartMicro = startTimeStampMicro
            screenLoadingDurationMicro = durationMicro
        }
    }

    override fun startUiTraceCP(screenName: String, microTimeStamp: Long, traceId: Long) {
        // A repeated traceId replaces the earlier trace, and any screen-loading values it held are
        // lost.
        uiTraces[traceId] = UiTrace(screenName, microTimeStamp, traceId)
    }

    /**
     * Yields null for an id that was never started, after a verbose log line, so each caller's
     * safe call skips the update.
     */
    private fun traceOrLog(uiTraceId: Long, action: String): UiTrace? = uiTraces[uiTraceId].also {
        if (it == null) InstabugSDKLogger.v(TAG, "No UI trace with id $uiTraceId, $action dropped")
    }

    private companion object {
        const val TAG = "IBG-APM"
    }
}
