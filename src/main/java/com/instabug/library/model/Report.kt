/*
 * The parts of a report. Each one defaults to empty and userData defaults to null, so Report()
 * needs no arguments.
 */
package com.instabug.library.model

import android.net.Uri

class Report(
    val tags: List<String> = emptyList(),
    val userAttributes: HashMap<String, String> = hashMapOf(),
    val consoleLog: List<ConsoleLog> = emptyList(),
    val userData: String? = null,
    val fileAttachments: Map<Uri, String> = emptyMap()
)
