/*
 * A feature flag: a key and an optional value, with data-class equality.
 */
package com.instabug.library.featuresflags.model

data class IBGFeatureFlag(val key: String, val value: String?)
