package com.instabug.library.diagnostics

import com.instabug.library.util.InstabugSDKLogger

object IBGDiagnostics {
    /** Reports a non-fatal error through the SDK's logger. */
    @JvmStatic
    fun reportNonFatal(throwable: Throwable, message: String, level: Int) {
        // The level only goes into the message text; nothing else reads it.
        InstabugSDKLogger.e("IBG-Core", "Non-fatal (level $level): $message", throwable)
    }
}
