/*
 * Runnable that delivers a composition-started event, with its id, screen name and earlier
 * captured metric, to every registered listener.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

internal class CompositionStartedTask(val id: Int, val screenName: String, val metric: EventTimeMetricCapture): Runnable {

    override fun run() {
        synchronized(ComposeEventDispatcher.listeners) {
            ComposeEventDispatcher.listeners.forEach { listener ->
                listener.onCompositionStarted(id, screenName, metric)
            }
        }
    }

}
