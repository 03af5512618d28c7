/*
 * Runnable that delivers a measure-and-layout-ended event to every registered listener, holding
 * the set's lock so concurrent changes wait.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

internal class MeasuringAndLayoutEndedTask(val id: Int, val screenName: String, val metric: EventTimeMetricCapture): Runnable {
    override fun run() {
        synchronized(ComposeEventDispatcher.listeners) {
            ComposeEventDispatcher.listeners.forEach { listener ->
                listener.onMeasuringAndLayoutEnded(id, screenName, metric)
            }
        }
    }

}
