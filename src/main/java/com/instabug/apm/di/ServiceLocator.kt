package com.instabug.apm.di

import com.instabug.apm.APMImplementation
import com.instabug.apm.APMContract

/**
 * Service locator of the APM implementation.
 */
internal object ServiceLocator {
    /**
     * One instance for the process, so UI traces persist across calls.
     */
    private val apmImplementation = APMImplementation()

    @JvmStatic
    fun getApmImplementation(): APMContract = apmImplementation
}
