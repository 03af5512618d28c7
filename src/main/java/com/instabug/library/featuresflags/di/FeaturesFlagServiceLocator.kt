/*
 * Hands out shared feature flag components, building each on first request and caching it under
 * its interface's class name. The cache holds weak references, so once no caller keeps an instance
 * it can be collected and the next access builds a new one. Getters wire each other: the manager
 * pulls in the configs provider and DB manager, and the configs handler pulls in the provider and
 * the manager. All getters and reset lock the same object monitor, and since that lock is
 * reentrant one getter may call another while holding it.
 */
package com.instabug.library.featuresflags.di

import com.instabug.library.featuresflags.caching.FeaturesFlagDBManager
import com.instabug.library.featuresflags.caching.FeaturesFlagDBManagerImpl
import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsHandler
import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsHandlerImpl
import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsProvider
import com.instabug.library.featuresflags.configs.FeatureFlagsConfigsProviderImpl
import com.instabug.library.featuresflags.managers.FeatureFlagsManager
import com.instabug.library.featuresflags.managers.FeatureFlagsManagerImpl
import com.instabug.library.internal.storage.cache.dbv2.IBGDbManager
import com.instabug.library.util.threading.PoolProvider
import java.lang.ref.WeakReference

internal object FeaturesFlagServiceLocator {
    /**
     * Keyed by KClass.toString(), which is "class " followed by the qualified interface name; only
     * the synchronized members reach it, through the two helpers below.
     */
    private val featureFlagObjectMap: LinkedHashMap<String, WeakReference<Any>> = linkedMapOf()

    @JvmStatic
    val featureFlagsManager: FeatureFlagsManager
        @Synchronized get() {
            val key = FeatureFlagsManager::class.toString()
            // Null means the instance was either never built or already collected; both cases lead
            // to building it anew.
            val existing = getIfKeyRefExist(key)
            return if (existing != null) {
                existing as FeatureFlagsManager
            } else {
                val value = FeatureFlagsManagerImpl(
                    featuresFlagsConfigsProvider,
                    featuresFlagDBManager,
                    PoolProvider.getInstance().orderedExecutor
                )
                saveRefValues(key = key, value = value)
                value
            }
        }

    @JvmStatic
    val featuresFlagDBManager: FeaturesFlagDBManager
        @Synchronized get() {
            val key = FeaturesFlagDBManager::class.toString()
            val existing = getIfKeyRefExist(key)
            return if (existing != null) {
                existing as FeaturesFlagDBManagerImpl
            } else {
                val value = FeaturesFlagDBManagerImpl(IBGDbManager.getInstance())
                saveRefValues(key = key, value = value)
                value
            }
        }

    @JvmStatic
    val featuresFlagsConfigsHandler: FeatureFlagsConfigsHandler
        @Synchronized get() {
            val key = FeatureFlagsConfigsHandler::class.toString()
            val existing = getIfKeyRefExist(key)
            return if (existing != null) {
                existing as FeatureFlagsConfigsHandler
            } else {
                // Going through the provider and manager getters reuses their cached instances
                // while they are still alive.
                val value = FeatureFlagsConfigsHandlerImpl(
                    featuresFlagsConfigsProvider,
                    featureFlagsManager
                )
                saveRefValues(key = key, value = value)
                value
            }
        }

    @JvmStatic
    val featuresFlagsConfigsProvider: FeatureFlagsConfigsProvider
        @Synchronized get() {
            val key = FeatureFlagsConfigsProvider::class.toString()
            val existing = getIfKeyRefExist(key)
            return if (existing != null) {
                existing as FeatureFlagsConfigsProvider
            } else {
                val value = FeatureFlagsConfigsProviderImpl()
                saveRefValues(key = key, value = value)
                value
            }
        }

    private fun getIfKeyRefExist(key: String): Any? {
        // WeakReference.get() returns null once the referent has been collected.
        return featureFlagObjectMap[key]?.get()
    }

    private fun saveRefValues(key: String, value: Any) {
        // Replaces any cleared reference left under the same key.
        featureFlagObjectMap[key] = WeakReference(value)
    }

    @JvmStatic
    @Synchronized
    fun reset() {
        // Instances already handed out stay usable by their holders; only the cache forgets them,
        // so later calls build fresh ones.
        featureFlagObjectMap.clear()
    }
}
