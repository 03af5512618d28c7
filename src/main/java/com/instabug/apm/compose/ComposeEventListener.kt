/*
 * Receives the timing events of a composable screen, each with the composable's id, its screen
 * name and an EventTimeMetricCapture holding a microsecond timestamp. The methods pair up as
 * started and ended for composition, rendering and measuring/layout, plus onDispose.
 */
package com.instabug.apm.compose

import com.instabug.apm.model.EventTimeMetricCapture

interface ComposeEventListener {
    fun onCompositionStarted(id: Int, screenName: String, metric: EventTimeMetricCapture)
    fun onRenderingStarted(id: Int, screenName: String, metric: EventTimeMetricCapture)
    fun onMeasuringAndLayoutStarted(id: Int, screenName: String, metric: EventTimeMetricCapture)
    fun onMeasuringAndLayoutEnded(id: Int, screenName: String, metric: EventTimeMetricCapture)
    fun onRenderingEnded(id: Int, screenName: String, metric: EventTimeMetricCapture)
    fun onCompositionEnded(id: Int, screenName: String, metric: EventTimeMetricCapture)
    fun onDispose(id: Int, screenName: String, metric: EventTimeMetricCapture)
}
