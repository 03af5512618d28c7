/*
 * Receives a feature's availability; as a fun interface, it accepts a lambda.
 */
package com.instabug.apm.configuration.cp

fun interface FeatureAvailabilityCallback {
    fun invoke(isAvailable: Boolean)
}
