/*
 * Reacts to Android screenshot notifications, available from API level 34, by accessing
 * invocationRequested on the invocation manager from an IO pool thread. Nothing happens when the
 * manager is null.
 */
package com.instabug.library.invocation.invoker.screenshotcaptorregistery

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import com.instabug.library.invocation.InvocationManagerContract
import com.instabug.library.util.threading.PoolProvider

@TargetApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
internal class IBGRegistryScreenCaptureCallback(private val invocationManager: InvocationManagerContract?) : Activity.ScreenCaptureCallback {

    override fun onScreenCaptured() {
        PoolProvider.postIOTask {
            invocationManager?.invocationRequested
        }
    }
}
