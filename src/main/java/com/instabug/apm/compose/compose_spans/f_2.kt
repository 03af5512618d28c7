package com.instabug.apm.compose.compose_spans

import com.instabug.library.util.threading.PoolProvider
import java.util.concurrent.Executor

internal class f_2 {
    companion object a {
        /** The executor of the Compose events: one task at a time, in the order posted. */
        fun o(): Executor = PoolProvider.getInstance().orderedExecutor
    }
}
