/*
 * Client configuration reply: a message plus a decision type and list of decision items with
 * conditions, value and order number.
 */
package com.raltalor.capturmicromobilityeventsandroid.CapturMicromobilityEvents.models.api

import com.squareup.moshi.Json
import kotlinx.serialization.Serializable

@Serializable
data class CapturClientConfigurationResponse(
    @Json(name = "message") val message: String,
    @Json(name = "data") val data: CapturClientConfigurationData
) {
    @Serializable
    data class CapturClientConfigurationData(
        val decisionType: String,
        val decisionArray: List<DecisionItem>
    )

    @Serializable
    data class DecisionItem(
        val title: String,
        val reasonCode: String,
        val description: String,
        val conditions: List<String>,
        val decisionValue: String,
        val orderNumber: Int
    )
}
