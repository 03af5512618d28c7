/*
 * Declares the configs provider and handler types. The handler implementation holds a provider and
 * a FeatureFlagsManager, and none of these types declares members.
 */
package com.instabug.library.featuresflags.configs

import com.instabug.library.featuresflags.managers.FeatureFlagsManager

interface FeatureFlagsConfigsProvider

class FeatureFlagsConfigsProviderImpl : FeatureFlagsConfigsProvider

interface FeatureFlagsConfigsHandler

class FeatureFlagsConfigsHandlerImpl(
    private val configsProvider: FeatureFlagsConfigsProvider,
    private val featureFlagsManager: FeatureFlagsManager
) : FeatureFlagsConfigsHandler
