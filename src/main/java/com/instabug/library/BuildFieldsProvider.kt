/*
 * Reads the device's Android API level from Build.VERSION.SDK_INT.
 */
package com.instabug.library

import android.os.Build

object BuildFieldsProvider {
    @JvmStatic
    fun provideBuildVersion(): Int = Build.VERSION.SDK_INT
}
