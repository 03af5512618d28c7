/*
 * Declares the feature flags manager. Its implementation is built from a configs provider, a flags
 * database manager and an executor, and it declares no members.
 */
package com.instabug.library.featuresflags.managers

import com.instabug.library.featuresflags.caching.FeaturesFlagDBManager
import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsProvider
import java.util.concurrent.Executor

interface FeatureFlagsManager

class FeatureFlagsManagerImpl(
    private val configsProvider: FeatureFlagsConfigsProvider,
    private val dbManager: FeaturesFlagDBManager,
    private val executor: Executor
) : FeatureFlagsManager
