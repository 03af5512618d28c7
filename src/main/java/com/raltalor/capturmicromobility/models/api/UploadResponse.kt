/*
 * Upload response whose nullable data property is read from JSON message.
 */
package com.raltalor.capturmicromobility.models.api

import com.squareup.moshi.Json

data class UploadResponse(
    @Json(name = "message") val data: String?
)
