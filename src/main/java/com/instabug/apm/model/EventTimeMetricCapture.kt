package com.instabug.apm.model

import java.util.concurrent.TimeUnit

/**
 * The time of its making, captured when it is created.
 */
class EventTimeMetricCapture {
    /**
     * Wall-clock milliseconds times 1000, e.g. 1_700 ms gives 1_700_000; the last three digits are
     * always zero.
     */
    val timeStampMicro: Long = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())
}
