package com.instabug.apm.di

import com.instabug.apm.APMImplementation
import com.instabug.apm.a_2

/**
 * Service locator of the APM implementation.
 */
internal object f_2 {
    private val apmImplementation = APMImplementation()

    @JvmStatic
    fun p(): a_2 = apmImplementation
}
