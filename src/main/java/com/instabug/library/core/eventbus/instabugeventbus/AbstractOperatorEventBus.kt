package com.instabug.library.core.eventbus.instabugeventbus

/**
 * An event bus fed by [source]: each event of the source goes to [handleEvent], which passes on
 * what it chooses with [post].
 */
abstract class AbstractOperatorEventBus<T, R>(source: InstabugEventBus<T>) : InstabugEventBus<R>() {
    init {
        // Subscribes in the constructor, so events the source posted before this bus existed are
        // never seen.
        source.subscribe { handleEvent(it) }
    }

    protected abstract fun handleEvent(event: T)
}
