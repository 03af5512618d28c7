/*
 * Fans out Compose lifecycle events for a screen to registered listeners on a background executor.
 * Each event method records an EventTimeMetricCapture on the calling thread. It then queues a task
 * holding the id, the screen name and that capture on an executor from ComposeSpansServiceLocator.
 * When the task runs, it walks the listener set while holding the set's lock. Because the set is a
 * HashSet, registering the same listener twice keeps one entry.
 */
package com.instabug.apm.compose

import com.instabug.apm.compose.compose_spans.ComposeSpansServiceLocator
import com.instabug.apm.model.EventTimeMetricCapture
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Executor

object ComposeEventDispatcher {
    /**
     * A synchronized set only guards single calls, so every task locks on this same object while
     * iterating; add and remove calls block until a delivery finishes.
     */
    internal val listeners: MutableSet<ComposeEventListener> = Collections.synchronizedSet(HashSet())
    /**
     * Resolved on the first event, not when the object loads.
     */
    private val executor: Executor by lazy { ComposeSpansServiceLocator.getComposeEventsExecutor() }
    fun addListener(listener: ComposeEventListener) {
        listeners += listener
    }

    fun removeListener(listener: ComposeEventListener) {
        listeners -= listener
    }

    /**
     * Operator forms allow `ComposeEventDispatcher += listener` and `-= listener`.
     */
    operator fun plusAssign(listener: ComposeEventListener) {
        addListener(listener)
    }

    operator fun minusAssign(listener: ComposeEventListener) {
        removeListener(listener)
    }

    fun onCompositionStarted(id: Int, screenName: String) {
        // Created before queuing, so whatever it records at construction belongs to the call
        // moment, not to when the executor later runs the task.
        val metric = EventTimeMetricCapture()
        executor.execute(
            CompositionStartedTask(id, screenName, metric)
        )
    }

    fun onRenderingStarted(id: Int, screenName: String) {
        val metric = EventTimeMetricCapture()
        executor.execute(
            RenderingStartedTask(id, screenName, metric)
        )
    }

    fun onMeasuringAndLayoutStarted(id: Int, screenName: String) {
        val metric = EventTimeMetricCapture()
        executor.execute(
            MeasuringAndLayoutStartedTask(id, screenName, metric)
        )
    }

    fun onMeasuringAndLayoutEnded(id: Int, screenName: String) {
        val metric = EventTimeMetricCapture()
        executor.execute(
            MeasuringAndLayoutEndedTask(id, screenName, metric)
        )
    }

    fun onRenderingEnded(id: Int, screenName: String) {
        val metric = EventTimeMetricCapture()
        executor.execute(
            RenderingEndedTask(id, screenName, metric)
        )
    }

    fun onCompositionEnded(id: Int, screenName: String) {
        val metric = EventTimeMetricCapture()
        executor.execute(
            CompositionEndedTask(id, screenName, metric)
        )
    }

    fun onDispose(id: Int, screenName: String) {
        val metric = EventTimeMetricCapture()
        executor.execute(
            DisposeTask(id, screenName, metric)
        )
    }

    /**
     * Generic form: the event lambda picks which listener callback to call, so one task class can
     * carry any event.
     */
    private fun dispatchEvent(
        id: Int,
        screenName: String,
        event: (ComposeEventListener, Int, String, EventTimeMetricCapture) -> Unit
    ) {
        val metric = EventTimeMetricCapture()
        executor.execute(
            EventDispatchTask(event, id, screenName, metric)
        )
    }
}
