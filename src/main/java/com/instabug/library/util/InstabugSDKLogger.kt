/*
 * Writes SDK logs straight to Android's Log, at verbose or error level, under the given tag.
 */
package com.instabug.library.util

import android.util.Log

object InstabugSDKLogger {
    @JvmStatic
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
