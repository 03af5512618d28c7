package com.instabug.library.core.eventbus.instabugeventbus

import com.instabug.library.core.eventbus.eventpublisher.Subscriber
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Posts each event to every subscriber, on the posting thread.
 */
open class InstabugEventBus<T> {
    /**
     * Copy-on-write, so subscribing during a post neither throws nor reaches that same post.
     */
    private val subscribers = CopyOnWriteArrayList<Subscriber<T>>()

    fun subscribe(subscriber: Subscriber<T>) {
        // No duplicate check: subscribing twice delivers each event twice.
        subscribers += subscriber
    }

    fun post(event: T) {
        subscribers.forEach { it.onNewEvent(event) }
    }
}
