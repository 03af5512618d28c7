package com.instabug.library.internal.crossplatform

/**
 * This class is responsible for passing feature states from all the different
 * cross-platform sdk to be passed through only one visible _isFeatureEnabled
 * method instead of having
 *
 *     _isSurveyFeatureEnabled()
 *     _isAnnouncementFeatureEnabled()
 *     _isOnboardingFeatureEnabled()
 *     _isBugReportingFeatureEnabled()
 *     _isRepliesFeatureEnabled()
 *
 * etc visible methods
 */
internal object InternalCore {

    /**
     * [_isFeatureEnabled] receives the feature and callback and delegate
     * them to another instance that takes care of the callback invocation
     *
     * @param feature is the feature identifier
     * @param callback is the function to invoked with the boolean value
     */
    fun _isFeatureEnabled(feature: Int, callback: FeatureStateCallback) {
        // The result is handed to the callback rather than returned, so CrossPlatformDefaults
        // decides when the callback runs.
        CrossPlatformDefaults.checkFeatureState(feature, callback)
    }

    /**
     * [_isFeatureEnabled] retrieves the enablement status of a specific feature.
     *
     * @param feature is the feature identifier
     * @return the enablement status of the specified feature.
     */
    fun _isFeatureEnabled(feature: Int): Boolean {
        // Synchronous form that returns the state directly, without a callback.
        return CrossPlatformDefaults.isFeatureEnabled(feature)
    }

    /**
     * [_setFeaturesStateListener] set the [FeaturesStateListener] to listen to the changes
     * of the features state
     *
     * @param listener [FeaturesStateListener]
     */
    fun _setFeaturesStateListener(listener: FeaturesStateListener?) {
        // The listener is passed on unchanged, including null. This object holds no state of its
        // own and only delegates.
        CrossPlatformDefaults.setFeaturesStateListener(listener)
    }
}
