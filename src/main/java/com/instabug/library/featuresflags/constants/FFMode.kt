package com.instabug.library.featuresflags.constants

import androidx.annotation.IntDef

/**
 * How feature flags go into a request body: 0 drops them, 1 gives them as one JSON object, 2
 * merges them into the experiments.
 */
@IntDef(0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class FFMode
