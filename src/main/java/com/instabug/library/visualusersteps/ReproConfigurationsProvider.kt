/*
 * Exposes read-only repro screenshot and steps settings and a proxy auth id.
 */
package com.instabug.library.visualusersteps

interface ReproConfigurationsProvider {
    val isReproScreenshotsEnabled: Boolean
    val isReproStepsEnabledSDK: Boolean
    val isReproScreenShotsEnabledSDK: Boolean
    val isReproScreenshotsAvailable: Boolean
    val reproProxyAuthId: Int
}
