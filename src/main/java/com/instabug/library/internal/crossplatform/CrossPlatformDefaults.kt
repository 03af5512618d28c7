package com.instabug.library.internal.crossplatform

import java.util.concurrent.ConcurrentHashMap

fun interface FeatureStateCallback {
    fun invoke(isEnabled: Boolean)
}

fun interface FeaturesStateListener {
    fun onFeatureStateChanged(feature: Int, isEnabled: Boolean)
}

/**
 * The feature states that cross-platform callers ask for; a feature with no state set is enabled.
 */
object CrossPlatformDefaults {
    /**
     * Holds only the states set through setFeatureState; any other id reads as enabled.
     */
    private val featuresStates = ConcurrentHashMap<Int, Boolean>()

    /**
     * Volatile so a listener set on one thread is seen by setters on others; null means no one is
     * told.
     */
    @Volatile
    private var featuresStateListener: FeaturesStateListener? = null

    fun checkFeatureState(feature: Int, callback: FeatureStateCallback) {
        callback.invoke(isFeatureEnabled(feature))
    }

    fun isFeatureEnabled(feature: Int): Boolean = featuresStates[feature] ?: true

    fun setFeaturesStateListener(listener: FeaturesStateListener?) {
        featuresStateListener = listener
    }

    /** Sets a feature's state and tells the listener when the state changes. */
    fun setFeatureState(feature: Int, isEnabled: Boolean) {
        // Setting the current state does nothing, so the listener hears only changes: false set
        // twice gives one call.
        if (isFeatureEnabled(feature) != isEnabled) {
            featuresStates[feature] = isEnabled
            featuresStateListener?.onFeatureStateChanged(feature, isEnabled)
        }
    }
}
