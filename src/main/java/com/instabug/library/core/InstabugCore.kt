/*
 * Reads feature states from the settings singleton; a feature is available only when ENABLED,
 * which is the state unset features get.
 */
package com.instabug.library.core

import com.instabug.library.Feature
import com.instabug.library.settings.SettingsManager

object InstabugCore {
    @JvmStatic
    fun getFeatureState(feature: String): Feature.State =
        SettingsManager.getInstance().getFeatureState(feature)

    @JvmStatic
    fun isFeatureAvailable(feature: String): Boolean =
        getFeatureState(feature) == Feature.State.ENABLED
}
