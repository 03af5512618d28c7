package com.instabug.library.core.eventbus.instabugeventbus.operators

import com.instabug.library.core.eventbus.instabugeventbus.AbstractOperatorEventBus
import com.instabug.library.core.eventbus.instabugeventbus.InstabugEventBus

/**
 * Sort of a Custom operator to make sure no duplicate events are sent to subscribers
 * it basically skip an event if it has the same value as the previous one
 */
internal class Distinct<T>(
    source: InstabugEventBus<T>,
) : AbstractOperatorEventBus<T, T>(source) {
    /**
     * Only the last posted event is kept, so A, B, A still posts all three; only back-to-back
     * equal events are dropped.
     */
    private var lastEvent: T? = null
    override fun handleEvent(event: T) {
        val eventCopy = event.takeIf { it != lastEvent }
        // A null event is never posted, even after a non-null one.
        if (eventCopy != null) {
            lastEvent = eventCopy
            post(eventCopy)
        }
    }
}
