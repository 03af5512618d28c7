/*
 * Merges a Report into a State and clears a State's logs. updateFromReport applies tags and user
 * attributes first, then console logs, user data and file attachments. dropLogs resets network,
 * Instabug and user-event logs to empty JSON arrays and clears console logs and user steps.
 */
package com.instabug.library.util

import android.net.Uri
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.core.InstabugCore
import com.instabug.library.model.ConsoleLog
import com.instabug.library.model.Report
import com.instabug.library.model.State

fun State.dropLogs() {
    setNetworkLogs("[]")
    setInstabugLog("[]")
    clearConsoleLogs()
    clearUserSteps()
    setUserEvents("[]")
}

/**
 * Metadata is applied before logs and attachments, so tags and attributes are merged even if a
 * later step throws.
 */
fun State.updateFromReport(report: Report) {
    updateStateMetadataFromReport(report)
    updateStateLogsAndAttachmentsFromReport(report)
}

fun State.updateStateLogsAndAttachmentsFromReport(report: Report) {

    appendConsoleLogs(report.consoleLog)

    appendUserData(report.userData)

    updateAttachments(report.fileAttachments)
}

fun State.updateStateMetadataFromReport(report: Report) {
    appendTags(report.tags)

    appendUserAttributes(report.userAttributes)
}

/**
 * User data is passed to the state only when it is non-null and the USER_DATA feature is ENABLED.
 * Otherwise the state's user data is left unchanged.
 */
private fun State.appendUserData(reportUserData: String?) = reportUserData
    ?.takeIf {
        InstabugCore.getFeatureState("USER_DATA") == Feature.State.ENABLED
    }
    ?.let {
        setUserData(it)
    }

private fun State.appendConsoleLogs(reportConsoleLogs: List<ConsoleLog>) {
    val logJsons = reportConsoleLogs.map { log ->
        log.toJson()
    }

    appendConsoleLogs(logJsons)
}

/**
 * Report tags are joined with ", " after any non-blank existing tags. For example, existing "a, b"
 * with report tags [c, d] gives "a, b, c, d". A null or blank existing value gives just "c, d".
 */
private fun State.appendTags(reportTags: List<String>) {
    val joinedTags = reportTags.joinToString(", ")
    val newTags =
        getTags()
            ?.takeUnless { it.isBlank() }
            ?.let { tags ->
                "$tags, $joinedTags"
            } ?: joinedTags

    setTags(newTags)
}

private fun State.appendUserAttributes(attributes: HashMap<String, String>) {
    setUserAttributes(ReportHelper.getUserAppendedAttributes(attributes))
}

/**
 * This is not a State extension. Each attachment goes to Instabug.addFileAttachment with its type,
 * not onto the state.
 */
private fun updateAttachments(attachments: Map<Uri, String>) {
    attachments.forEach { (uri, type) ->
        Instabug.addFileAttachment(uri, type)
    }
}
