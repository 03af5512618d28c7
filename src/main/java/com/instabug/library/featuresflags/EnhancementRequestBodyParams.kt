/*
 * Turns a list of state items into a key-to-value map for a request body, reshaping the item keyed
 * "ff" according to the feature flag mode passed in. Mode 0 drops it, mode 1 swaps its value for
 * the result of featuresFlagsAsJson, mode 2 folds each flag as a formatted string into the
 * "experiments" array, and any other mode leaves the items as they are. A null list gives an empty
 * map in every mode, and modes 0, 2 and the fallback skip items with null keys.
 */
package com.instabug.library.featuresflags

import com.instabug.library.featuresflags.constants.FFMode
import com.instabug.library.featuresflags.mappers.featuresFlagsAsJson
import com.instabug.library.model.State
import org.json.JSONArray

internal class EnhancementRequestBodyParams {
    fun getModifiedStateItemsList(
        stateItems: List<State.StateItem<*>>?,
        @FFMode featureFlagConfigMode: Int
    ): Map<String, Any?> {
        // Work on a copy so the caller's list is left untouched
        val userAttributes = stateItems?.toMutableList()
        return when (featureFlagConfigMode) {
            // Feature flags are dropped
            0 -> userAttributes?.filter {
                it.key != "ff"
            }?.filter {
                it.key != null
            }?.associate {
                // associate keeps the last value when two items share a key, e.g. [a=1, a=2] gives
                // {a=2}, and keeps list order.
                it.key.orEmpty() to it.value
            }.orEmpty()

            // Feature flags are replaced by their JSON object form
            1 -> {
                if (userAttributes != null) {
                    // Only the first "ff" item is reshaped, and its value must be a JSONArray or
                    // the cast below throws ClassCastException.
                    val ffKey = userAttributes.firstOrNull { it.key == "ff" }
                    if (ffKey != null) {
                        userAttributes.remove(ffKey)
                        val formattedFeatures = featuresFlagsAsJson(ffKey.value as JSONArray)
                        val mappedStateItem = State.StateItem("ff", formattedFeatures)
                        // The replacement is appended, so the "ff" entry ends up last in the
                        // resulting map.
                        userAttributes.add(mappedStateItem)
                    }
                }
                userAttributes?.associate {
                    it.key!! to it.value
                }.orEmpty()
            }

            // Feature flags are merged into the experiments list
            2 -> {
                val ffKey = userAttributes?.firstOrNull { it.key == "ff" }
                if (ffKey != null) {
                    userAttributes.remove(ffKey)
                    var experiments = userAttributes.firstOrNull { it.key == "experiments" }
                    // The flags are appended into the existing item's own JSONArray, the same
                    // object the caller's item holds, since toMutableList copied the list but not
                    // its items.
                    if (experiments != null) {
                        for (i in 0 until (ffKey.value as JSONArray).length()) {
                            // ffKey.value is already smart-cast to JSONArray by the cast above; an
                            // element that is not a JSON object makes getJSONObject throw
                            // JSONException.
                            val obj = ffKey.value.getJSONObject(i)
                            (experiments.value as JSONArray).put(HelperMethods.formatFeaturesFlagList(obj))
                        }
                    } else {
                        // With no experiments item yet, a new one is built, e.g. flags [{key:a,
                        // value:on}, {key:b}] become ["a -> on", "b"].
                        val ffValueAsArray = (ffKey.value as JSONArray)
                        val formattedFeatures = JSONArray()
                        for (i in 0 until ffValueAsArray.length()) {
                            formattedFeatures.put(
                                HelperMethods.formatFeaturesFlagList(
                                    ffValueAsArray.getJSONObject(
                                        i
                                    )
                                )
                            )
                        }
                        experiments = State.StateItem("experiments", formattedFeatures)
                        userAttributes.add(experiments)
                    }
                }
                userAttributes?.filter {
                    it.key != null
                }?.associate {
                    it.key.orEmpty() to it.value
                }.orEmpty()
            }

            else -> {
                userAttributes?.filter {
                    it.key != null
                }?.associate {
                    it.key.orEmpty() to it.value
                } ?: emptyMap()
            }
        }
    }
}
