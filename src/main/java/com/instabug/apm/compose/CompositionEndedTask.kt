/*
 * Runnable that delivers a composition-ended event to every registered listener, passing the
 * metric captured when the dispatcher was called.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

internal class CompositionEndedTask(val id: Int, val screenName: String, val metric: EventTimeMetricCapture): Runnable  {
    override fun run() {
        synchronized(ComposeEventDispatcher.listeners) {
            ComposeEventDispatcher.listeners.forEach { listener ->
                listener.onCompositionEnded(id, screenName, metric)
            }
        }
    }
}
