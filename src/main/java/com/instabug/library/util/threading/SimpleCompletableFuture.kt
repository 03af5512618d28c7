/*
 * A latch with a count of one marks completion. complete stores the value and then counts down,
 * and both get methods wait on the latch before reading the value, which also makes the stored
 * value visible to the waiting thread.
 */
package com.instabug.library.util.threading

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A [Future] completed once by [complete]; later completions are ignored.
 */
class SimpleCompletableFuture<T> : Future<T> {
    private val latch = CountDownLatch(1)
    private var value: T? = null

    @Synchronized
    fun complete(value: T) {
        if (isDone) return
        this.value = value
        latch.countDown()
    }

    /**
     * Cancelling is not supported: the call returns false, and the future stays pending until
     * complete runs.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false

    override fun isCancelled(): Boolean = false

    override fun isDone(): Boolean = latch.count == 0L

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        latch.await()
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(timeout: Long, unit: TimeUnit): T {
        // Throws TimeoutException when no value arrives in time, instead of returning null.
        if (!latch.await(timeout, unit)) throw TimeoutException()
        return value as T
    }
}
