package com.instabug.apm.compose.compose_spans

import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Executor

/**
 * Every call returns the one ordered executor shared through PoolProvider.
 */
internal class ComposeSpansServiceLocator {
    companion object {
        /** The executor of the Compose events: one task at a time, in the order posted. */
        fun getComposeEventsExecutor(): Executor = PoolProvider.getInstance().orderedExecutor
    }
}
