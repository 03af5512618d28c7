/*
 * Moshi coordinate pair, nested as ByCoordinatesBodyRequest's location field.
 */
package com.raltalor.capturmicromobility.models.api

import com.squareup.moshi.Json

data class LocationRequest(
    @Json(name = "lat") val lat: Double,
    @Json(name = "lon") val lon: Double
)
