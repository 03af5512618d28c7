/*
 * Returns the OS API level by asking BuildFieldsProvider.
 */
package com.instabug.library.util

import com.instabug.library.BuildFieldsProvider

object DeviceStateProvider {
    @JvmStatic
    fun getOSVersion(): Int = BuildFieldsProvider.provideBuildVersion()
}
