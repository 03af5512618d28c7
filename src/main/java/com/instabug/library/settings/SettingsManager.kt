package com.instabug.library.settings

import com.instabug.library.Feature
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's settings. A feature with no state set is enabled.
 */
class SettingsManager private constructor() {
    /** -1 while no primary color is set. */
    var primaryColor: Int = -1
    /**
     * A concurrent map, so states can be set and read from any thread; missing keys read as
     * ENABLED.
     */
    private val featuresStates = ConcurrentHashMap<String, Feature.State>()

    fun getFeatureState(feature: String): Feature.State =
        featuresStates[feature] ?: Feature.State.ENABLED

    /**
     * Each call replaces the previous state; no state is ever removed.
     */
    fun setFeatureState(feature: String, state: Feature.State) {
        featuresStates[feature] = state
    }

    companion object {
        private val INSTANCE = SettingsManager()

        @JvmStatic
        fun getInstance(): SettingsManager = INSTANCE
    }
}
