/*
 * Static facade whose methods forward each call unchanged to an APM implementation resolved on
 * first use through ApmImplementationLoader; @JvmStatic exposes them as static methods to Java
 * callers.
 */
package com.instabug.apm

import com.instabug.apm.configuration.cp.FeatureAvailabilityCallback

internal object InternalAPM {
    /**
     * lazy in its default synchronized mode, so ServiceLocator is queried at most once, even when
     * first calls race.
     */
    private val apmImplementation by lazy(ApmImplementationLoader)
    @JvmStatic
    public fun _isFeatureEnabledCP(
        feature: String,
        apiName: String,
        callback: FeatureAvailabilityCallback
    ) {
        apmImplementation.isFeatureEnabledCP(feature, apiName, callback)
    }

    /**
     * Same check as the overload above, but it returns the answer directly instead of through a
     * callback.
     */
    @JvmStatic
    public fun _isFeatureEnabledCP(
        feature: String,
        apiName: String
    ): Boolean {
        return apmImplementation.isFeatureEnabledCP(feature, apiName)
    }

    @JvmStatic
    public fun _endScreenLoadingCP(
        timeStampMicro: Long,
        uiTraceId: Long
    ) {
        apmImplementation.endScreenLoadingCP(timeStampMicro, uiTraceId)
    }

    @JvmStatic
    public fun _reportScreenLoadingCP(
        startTimeStampMicro: Long,
        durationMicro: Long,
        uiTraceId: Long
    ) {
        apmImplementation.reportScreenLoadingCP(startTimeStampMicro, durationMicro, uiTraceId)
    }

    @JvmStatic
    public fun _startUiTraceCP(
        screenName: String,
        microTimeStamp: Long,
        traceId: Long
    ) {
        apmImplementation.startUiTraceCP(screenName, microTimeStamp, traceId)
    }

}
