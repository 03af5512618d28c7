package com.instabug.apm

import com.instabug.apm.di.f_2

/**
 * Serves as the initializer for the lazy delegate in InternalAPM, so it runs at most once there.
 */
internal object ApmImplementationLoader : () -> a_2 {
    override fun invoke(): a_2 {
        return f_2.p()
    }
}
