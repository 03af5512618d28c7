package com.instabug.library.networkv2.request

import com.instabug.library.util.threading.SimpleCompletableFuture
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Implementation of [Request.Callbacks] intended to use when we want to defer onSucceeded/onFailed by using a future
 */
abstract class DeferredCallBack<T, K> @JvmOverloads constructor(
    private val future: SimpleCompletableFuture<Runnable> = SimpleCompletableFuture()
) : Request.Callbacks<T, K>, Future<Runnable> by future {

    /**
     * Nothing runs here; the work is wrapped in a Runnable that completes the future, so the
     * caller decides when and on which thread to run it.
     */
    final override fun onSucceeded(response: T) {
        future.complete {
            deferredOnSucceeded(response)
        }
    }

    final override fun onFailed(error: K) {
        future.complete {
            deferredOnFailed(error)
        }
    }

    /** Call [completeIfNotCompleted] manually to complete this callback with a specific [Runnable]
     * if it is not done yet; the runnable is then returned by [get] **/
    fun completeIfNotCompleted(
        runnable: Runnable = Runnable {}
    ) {
        // The first completion wins, so after onSucceeded or onFailed this call leaves the stored
        // runnable unchanged.
        if (!isDone) {
            future.complete(runnable)
        }
    }

    abstract fun deferredOnSucceeded(response: T)

    abstract fun deferredOnFailed(error: K)
}
