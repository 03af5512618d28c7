/*
 * Runnable that delivers a rendering-started event, with its id, screen name and captured metric,
 * to every registered listener.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

internal class RenderingStartedTask(val id: Int, val screenName: String, val metric: EventTimeMetricCapture): Runnable {
    override fun run() {
        synchronized(ComposeEventDispatcher.listeners) {
            ComposeEventDispatcher.listeners.forEach { listener ->
                listener.onRenderingStarted(id, screenName, metric)
            }
        }
    }
}
