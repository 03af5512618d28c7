/*
 * Runnable that delivers a measure-and-layout-started event to every registered listener, using
 * the metric captured on the calling thread.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

internal class MeasuringAndLayoutStartedTask(val id: Int, val screenName: String, val metric: EventTimeMetricCapture): Runnable {
    override fun run() {
        synchronized(ComposeEventDispatcher.listeners) {
            ComposeEventDispatcher.listeners.forEach { listener ->
                listener.onMeasuringAndLayoutStarted(id, screenName, metric)
            }
        }
    }
}
