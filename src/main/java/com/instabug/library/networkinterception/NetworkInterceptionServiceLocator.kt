/*
 * Supplies the network interception configuration objects. The provider is built lazily from the
 * core preferences factory on first access and then reused, while each configurationHandler call
 * builds a new handler around that shared provider and CrossPlatformDefaults.
 */
package com.instabug.library.networkinterception

import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsHandler
import com.instabug.library.internal.crossplatform.CrossPlatformDefaults
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.networkinterception.config.IBGNetworkInterceptionConfigurationProvider
import com.instabug.library.networkinterception.config.NetworkInterceptionConfigurationHandler
import com.instabug.library.networkinterception.config.PrefsConfigurationProvider

object NetworkInterceptionServiceLocator {

    @JvmStatic
    val configurationProvider: IBGNetworkInterceptionConfigurationProvider by lazy {
        PrefsConfigurationProvider(CoreServiceLocator.corePrefFactory())
    }

    @JvmStatic
    fun configurationHandler(): FeatureFlagsConfigsHandler =
        NetworkInterceptionConfigurationHandler(
            configurationProvider,
            CrossPlatformDefaults
        )
}
