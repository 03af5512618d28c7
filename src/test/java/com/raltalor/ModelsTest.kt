/*
 * Checks that the micromobility API models map to their JSON field names. The request and upload
 * models use Moshi with Kotlin reflection. The client configuration response is decoded with both
 * Moshi and kotlinx.serialization, and the two results must be equal.
 */
package com.raltalor

import com.raltalor.capturmicromobility.models.api.ByCoordinatesBodyRequest
import com.raltalor.capturmicromobility.models.api.LocationRequest
import com.raltalor.capturmicromobility.models.api.UploadResponse
import com.raltalor.capturmicromobilityeventsandroid.CapturMicromobilityEvents.models.api.CapturClientConfigurationResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class ModelsTest {
    /**
     * KotlinJsonAdapterFactory lets Moshi build adapters for the Kotlin classes by reflection.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Test
    fun modelsUseTheirJsonNames() {
        val adapter = moshi.adapter(ByCoordinatesBodyRequest::class.java)
        val request = ByCoordinatesBodyRequest(LocationRequest(37.5, 127.0), "scooter", "Gangnam")
        val json = """{"location":{"lat":37.5,"lon":127.0},"assetType":"scooter","locationName":"Gangnam"}"""
        assertEquals(json, adapter.toJson(request))
        // Round trip: the same JSON must decode back to a request equal to the original.
        assertEquals(request, adapter.fromJson(json))

        val upload = moshi.adapter(UploadResponse::class.java)
        assertEquals(UploadResponse("done"), upload.fromJson("""{"message":"done"}"""))
        // An explicit null message is accepted and kept as null.
        assertEquals(UploadResponse(null), upload.fromJson("""{"message":null}"""))
    }

    @Test
    fun clientConfigurationReadsWithMoshiAndKotlinxSerialization() {
        val json = """{"message":"ok","data":{"decisionType":"parking","decisionArray":[""" +
            """{"title":"Good","reasonCode":"R1","description":"Parked well","conditions":["inside"],"decisionValue":"PASS","orderNumber":1}]}}"""
        val fromMoshi = moshi.adapter(CapturClientConfigurationResponse::class.java).fromJson(json)
        val fromKotlinx = Json.decodeFromString(CapturClientConfigurationResponse.serializer(), json)
        assertEquals(fromKotlinx, fromMoshi)
        assertEquals("R1", fromKotlinx.data.decisionArray.single().reasonCode)
        // Re-encoding must reproduce the input exactly, so field names, field order and number
        // formatting all have to match.
        assertEquals(json, Json.encodeToString(CapturClientConfigurationResponse.serializer(), fromKotlinx))
    }
}
