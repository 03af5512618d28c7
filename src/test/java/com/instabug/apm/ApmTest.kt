/*
 * Robolectric tests of the APM entry points. Calls go through InternalAPM, and results are read
 * from the APMImplementation that ServiceLocator holds or from listeners added to
 * ComposeEventDispatcher. These singletons live across tests, so any test that changes them undoes
 * the change in a finally block.
 */
package com.instabug.apm

import com.instabug.apm.compose.ComposeEventDispatcher
import com.instabug.apm.compose.ComposeEventListener
import com.instabug.apm.di.ServiceLocator
import com.instabug.apm.model.EventTimeMetricCapture
import com.instabug.library.Feature
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApmTest {
    /**
     * This is a getter, so each read asks the locator again; the cast reaches uiTraces, which
     * APMContract does not expose.
     */
    private val traces get() = (ServiceLocator.getApmImplementation() as APMImplementation).uiTraces

    @Test
    fun uiTraceRecordsItsScreenLoading() {
        // Trace 7 starts at 1,000 µs, with screen loading reported as starting at 1,100 µs for 250
        // µs and ended at 1,400 µs. The calls for id 8 name a trace that was never started, so
        // traces[8] stays null.
        InternalAPM._startUiTraceCP("Home", 1_000L, 7L)
        InternalAPM._reportScreenLoadingCP(1_100L, 250L, 7L)
        InternalAPM._endScreenLoadingCP(1_400L, 7L)
        InternalAPM._reportScreenLoadingCP(5L, 5L, 8L)
        InternalAPM._endScreenLoadingCP(5L, 8L)

        val trace = traces.getValue(7L)
        assertEquals(listOf("Home", 1_000L, 1_100L, 250L, 1_400L), with(trace) {
            listOf(screenName, startTimeMicro, screenLoadingStartMicro, screenLoadingDurationMicro, screenLoadingEndMicro)
        })
        assertNull(traces[8L])
    }

    @Test
    fun featureCheckAnswersFromTheSettings() {
        // Only APM is disabled; CRASH_REPORTING has no state set, so it reads as ENABLED.
        SettingsManager.getInstance().setFeatureState("APM", Feature.State.DISABLED)
        try {
            val answers = mutableListOf<Boolean>()
            for (feature in listOf("APM", "CRASH_REPORTING")) {
                answers += InternalAPM._isFeatureEnabledCP(feature, "startUiTrace")
                // The expected order needs the callback to run before the call returns, giving
                // false, false for APM and then true, true for CRASH_REPORTING.
                InternalAPM._isFeatureEnabledCP(feature, "startUiTrace") { answers += it }
            }
            assertEquals(listOf(false, false, true, true), answers)
        } finally {
            SettingsManager.getInstance().setFeatureState("APM", Feature.State.ENABLED)
        }
    }

    private class Recorder : ComposeEventListener {
        val events = mutableListOf<String>()
        val metrics = mutableListOf<EventTimeMetricCapture>()
        private fun record(name: String, id: Int, screen: String, metric: EventTimeMetricCapture) {
            events += "$name $id $screen"
            metrics += metric
        }
        override fun onCompositionStarted(id: Int, screenName: String, metric: EventTimeMetricCapture) = record("compositionStarted", id, screenName, metric)
        override fun onRenderingStarted(id: Int, screenName: String, metric: EventTimeMetricCapture) = record("renderingStarted", id, screenName, metric)
        override fun onMeasuringAndLayoutStarted(id: Int, screenName: String, metric: EventTimeMetricCapture) = record("layoutStarted", id, screenName, metric)
        override fun onMeasuringAndLayoutEnded(id: Int, screenName: String, metric: EventTimeMetricCapture) = record("layoutEnded", id, screenName, metric)
        override fun onRenderingEnded(id: Int, screenName: String, metric: EventTimeMetricCapture) = record("renderingEnded", id, screenName, metric)
        override fun onCompositionEnded(id: Int, screenName: String, metric: EventTimeMetricCapture) = record("compositionEnded", id, screenName, metric)
        override fun onDispose(id: Int, screenName: String, metric: EventTimeMetricCapture) = record("dispose", id, screenName, metric)
    }

    /**
     * The ordered executor runs one task at a time in posting order, so once this task has run,
     * every earlier task is done. The check fails after five seconds.
     */
    private fun drainExecutor() {
        val done = CountDownLatch(1)
        PoolProvider.getInstance().orderedExecutor.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    @Test
    fun listenersAreToldEachEventInOrderWithTheTimeOfTheCall() {
        val listener = Recorder()
        val removed = Recorder()
        // The listener is registered twice, yet each event is expected only once, so a repeated
        // registration must not double deliveries; removed is added and then taken away, and must
        // hear nothing.
        ComposeEventDispatcher += listener
        ComposeEventDispatcher.addListener(listener)
        ComposeEventDispatcher += removed
        ComposeEventDispatcher -= removed
        val release = CountDownLatch(1)
        // Holds the ordered executor's only thread until release is counted down, so anything
        // posted after this task waits in the queue.
        PoolProvider.getInstance().orderedExecutor.execute { release.await() }
        try {
            with(ComposeEventDispatcher) {
                onCompositionStarted(1, "Home")
                onRenderingStarted(1, "Home")
                onMeasuringAndLayoutStarted(1, "Home")
                onMeasuringAndLayoutEnded(1, "Home")
                onRenderingEnded(1, "Home")
                onCompositionEnded(1, "Home")
                onDispose(1, "Home")
            }
            // Taken after every call has returned, while delivery is still held back. After the 20
            // ms sleep, a metric made at delivery would be about 20,000 µs later, so the check
            // below passes only for metrics captured at the call.
            val dispatchedBy = EventTimeMetricCapture().timeStampMicro
            Thread.sleep(20)
            release.countDown()
            drainExecutor()
            assertEquals(
                listOf("compositionStarted", "renderingStarted", "layoutStarted", "layoutEnded", "renderingEnded", "compositionEnded", "dispose")
                    .map { "$it 1 Home" },
                listener.events
            )
            assertTrue(listener.metrics.all { it.timeStampMicro <= dispatchedBy })
            assertEquals(emptyList<String>(), removed.events)
        } finally {
            // Removes the listener so the shared dispatcher does not keep it for later tests.
            ComposeEventDispatcher -= listener
        }
    }
}
