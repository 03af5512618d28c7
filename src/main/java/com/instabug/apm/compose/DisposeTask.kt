/*
 * Runnable that delivers a dispose event to every registered listener while holding the listener
 * set's lock.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

internal class DisposeTask(val id: Int, val screenName: String, val metric: EventTimeMetricCapture) : Runnable {

    override fun run() {
        synchronized(ComposeEventDispatcher.listeners) {
            ComposeEventDispatcher.listeners.forEach { listener ->
                listener.onDispose(id, screenName, metric)
            }
        }
    }

}
