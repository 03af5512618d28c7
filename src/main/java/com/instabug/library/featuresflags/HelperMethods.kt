/*
 * Formats one feature flag JSON object as text: "key -> value" when value is present and
 * non-empty, else just the key, e.g. {key:a} gives "a".
 */
package com.instabug.library.featuresflags

import org.json.JSONObject

internal object HelperMethods {
    @JvmStatic
    fun formatFeaturesFlagList(ibgFeatureFlag: JSONObject): String {
        val receivedValuePair: CharSequence? = ibgFeatureFlag.optString("value", null)
        return if (receivedValuePair.isNullOrEmpty()){
            "${ibgFeatureFlag.get("key")}"
        } else {
            "${ibgFeatureFlag.get("key")} -> ${ibgFeatureFlag.get("value") ?: "null"}"
        }
    }
}
