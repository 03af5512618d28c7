/*
 * Converts ScreenshotAnalytics into a compact JSON object with short keys.
 */
package com.instabug.library.screenshot.analytics

import com.instabug.library.map.Mapper
import org.json.JSONObject

class ScreenShotAnalyticsMapper : Mapper<ScreenshotAnalytics, JSONObject> {

    override fun map(from: ScreenshotAnalytics): JSONObject = JSONObject().apply {
        put(screenShotCaptureCount, from.screenShotCaptureCount)
        put(screenShotDroppedCount, from.screenShotDroppedCount)
        // Error codes become a nested object that maps each code to its count, for example
        // {"stc":3,"sdc":1,"e":{"x":2}}. An empty map yields an empty nested object.
        val capturedErrorCodesMap = JSONObject().apply {
            from.capturedErrorCodes.forEach {
                put(
                    /* name = */ it.key,
                    /* value = */ it.value
                )
            }
        }
        put(capturedErrorCodes, capturedErrorCodesMap)
    }

    companion object {
        const val screenShotCaptureCount = "stc"
        const val screenShotDroppedCount = "sdc"
        const val capturedErrorCodes = "e"
    }
}
