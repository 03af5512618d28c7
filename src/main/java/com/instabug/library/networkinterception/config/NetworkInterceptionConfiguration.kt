/*
 * Declares the network interception configuration types: a provider interface, a provider kept in
 * preferences, and a handler that acts as a FeatureFlagsConfigsHandler, built from a provider and
 * the CrossPlatformDefaults object. None of them declares members, so the constructor values are
 * only held.
 */
package com.instabug.library.networkinterception.config

import android.content.Context
import android.content.SharedPreferences
import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsHandler
import com.instabug.library.internal.crossplatform.CrossPlatformDefaults

interface IBGNetworkInterceptionConfigurationProvider

/** A configuration provider kept in the preferences that [preferencesFactory] opens. */
class PrefsConfigurationProvider(
    private val preferencesFactory: (Context) -> SharedPreferences
) : IBGNetworkInterceptionConfigurationProvider

class NetworkInterceptionConfigurationHandler(
    private val configurationProvider: IBGNetworkInterceptionConfigurationProvider,
    private val crossPlatformDefaults: CrossPlatformDefaults
) : FeatureFlagsConfigsHandler
