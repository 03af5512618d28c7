package com.instabug.library.util.threading

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PoolProvider private constructor() {
    /** Runs its tasks one at a time, in the order posted. */
    val orderedExecutor: Executor = Executors.newSingleThreadExecutor()
    /**
     * A cached pool: it adds a thread for each concurrent IO task and reuses idle ones.
     */
    private val ioExecutor: ExecutorService = Executors.newCachedThreadPool()

    companion object {
        private val INSTANCE = PoolProvider()

        @JvmStatic
        fun getInstance(): PoolProvider = INSTANCE

        /** Runs [runnable] on a background thread. */
        @JvmStatic
        fun postIOTask(runnable: Runnable) {
            // Tasks may run in parallel and in any order, unlike those on orderedExecutor.
            getInstance().ioExecutor.execute(runnable)
        }
    }
}
