/*
 * Converts feature flags between model objects, JSON and readable strings, and loads each
 * session's stored flag array from a database cursor. Every flag is a JSON object with "key" and
 * "value" fields: asJsonObject writes that shape, and the other functions read JSONArrays of it.
 */
package com.instabug.library.featuresflags.mappers

import com.instabug.library.featuresflags.model.IBGFeatureFlag
import com.instabug.library.internal.storage.cache.dbv2.IBGCursor
import com.instabug.library.util.extenstions.getLong
import com.instabug.library.util.extenstions.getString
import org.json.JSONArray
import org.json.JSONObject

fun IBGFeatureFlag.asJsonObject(): JSONObject {
    return JSONObject().apply {
        put("key", this@asJsonObject.key)
        put("value", this@asJsonObject.value)
    }
}

fun featuresFlagsAsExperiments(ffArray: JSONArray): List<String> {
    return mutableListOf<String>().apply {
        (0 until ffArray.length()).forEach {
            with(ffArray.optJSONObject(it)) {
                // Key dark_mode with value on gives "dark_mode -> on". An empty or missing value
                // gives just "dark_mode".
                add(
                    optString("key") +
                            if (optString("value").isNotEmpty()) " -> ${optString("value")}" else ""
                )
            }
        }
    }
}

fun featuresFlagsAsJson(ffArray: JSONArray): JSONObject {
    return JSONObject().apply {
        (0 until ffArray.length()).forEach {
            with(ffArray.optJSONObject(it)) {
                // If a key repeats, the later entry's value replaces the earlier one.
                this@apply.put(optString("key"), optString("value"))
            }
        }
    }
}

fun IBGCursor.toSessionsFeaturesFlags(): Map<Long, JSONArray> {
    return hashMapOf<Long, JSONArray>().apply {
        // Reads every remaining row, then closes the cursor, so the cursor cannot be reused
        // afterwards. If a session serial repeats, the later row's array replaces the earlier one.
        while (moveToNext()) {
            val sessionSerial = getLong("session_serial")
            val featuresFlagsArray = getString("features_flags_array")
            put(sessionSerial, JSONArray(featuresFlagsArray))
        }
        // close the cursor
        close()
    }
}
