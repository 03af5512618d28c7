/*
 * Holds W3C external trace attributes: a capture flag plus nullable pid, seconds timestamp, and
 * generated or captured trace strings.
 */
package com.instabug.apm.networkinterception.cp

internal class APMCPNetworkLog {

    internal data class W3CExternalTraceAttributes(
        val isCaptured: Boolean,
        val pid: Long?,
        val timestampSeconds: Long?,
        val fullyGeneratedTrace: String?,
        val fullyCapturedTrace: String?
    )
}
