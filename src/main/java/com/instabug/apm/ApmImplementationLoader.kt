/*
 * Function object that fetches the APM implementation from ServiceLocator when invoked, so it can
 * serve as a lazy initializer.
 */
package com.instabug.apm

import com.instabug.apm.di.ServiceLocator

internal object ApmImplementationLoader : () -> APMContract {
    override fun invoke(): APMContract {
        return ServiceLocator.getApmImplementation()
    }
}
