/*
 * Declares a feature flags database manager; the implementation only holds an IBGDbManager.
 */
package com.instabug.library.featuresflags.caching

import com.instabug.library.internal.storage.cache.dbv2.IBGDbManager

interface FeaturesFlagDBManager

class FeaturesFlagDBManagerImpl(private val dbManager: IBGDbManager) : FeaturesFlagDBManager
