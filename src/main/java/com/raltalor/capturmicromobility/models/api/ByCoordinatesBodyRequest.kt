/*
 * Moshi request body sending a LocationRequest position with asset type and location name strings.
 */
package com.raltalor.capturmicromobility.models.api

import com.squareup.moshi.Json

data class ByCoordinatesBodyRequest(
    @Json(name = "location") val location: LocationRequest,
    @Json(name = "assetType") val assetType: String,
    @Json(name = "locationName") val locationName: String
)
