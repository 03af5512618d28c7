/*
 * Generic Runnable that applies the stored event lambda to each registered listener with the
 * stored id, screen name and metric, under the set's lock.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

internal class EventDispatchTask(val event: (ComposeEventListener, Int, String, EventTimeMetricCapture) -> Unit, val id: Int, val screenName: String, val metric: EventTimeMetricCapture) : Runnable {
    override fun run() {
        synchronized(ComposeEventDispatcher.listeners) {
            ComposeEventDispatcher.listeners.forEach { listener ->
                event(listener, id, screenName, metric)
            }
        }
    }

}
