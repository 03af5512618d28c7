/*
 * Tests two State extension helpers. dropLogs empties every log field. updateFromReport merges a
 * Report's tags, user data, attributes, console logs and file attachments into a State, and
 * whether user data is taken depends on the USER_DATA feature state.
 */
package com.instabug.library.util

import android.net.Uri
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.model.ConsoleLog
import com.instabug.library.model.Report
import com.instabug.library.model.State
import com.instabug.library.settings.SettingsManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateKtxTest {
    @Test
    fun dropLogsEmptiesTheLogs() {
        val state = State().apply {
            setNetworkLogs("[{}]")
            setInstabugLog("[{}]")
            setUserEvents("[{}]")
            appendConsoleLogs(listOf(JSONObject()))
            userSteps += JSONObject()
        }
        // String logs are expected to become the empty JSON array text "[]", and list logs to
        // become empty.
        state.dropLogs()
        with(state) {
            assertEquals(listOf("[]", "[]", "[]", 0, 0), listOf(networkLogs, instabugLog, userEvents, consoleLogs.size, userSteps.size))
        }
    }

    @Test
    fun updateFromReportAppendsTheReport() {
        val uri = Uri.parse("file:///logs/a.txt")
        val report = Report(
            tags = listOf("b", "c"),
            userAttributes = hashMapOf("plan" to "pro"),
            consoleLog = listOf(ConsoleLog("hello", 42L)),
            userData = "report data",
            fileAttachments = mapOf(uri to "text/plain")
        )
        val tagged = State().apply { setTags("a"); setUserData("old data") }
        val untagged = State()
        // Only the tagged state is updated while USER_DATA is disabled, and it keeps "old data".
        // The untagged one is updated after the restore and takes the report's data.
        SettingsManager.getInstance().setFeatureState("USER_DATA", Feature.State.DISABLED)
        try {
            tagged.updateFromReport(report)
        } finally {
            SettingsManager.getInstance().setFeatureState("USER_DATA", Feature.State.ENABLED)
        }
        untagged.updateFromReport(report)

        // Report tags are appended after existing ones and joined with a comma and a space, so "a"
        // plus b and c gives "a, b, c".
        assertEquals(listOf("a, b, c", "old data"), listOf(tagged.getTags(), tagged.userData))
        assertEquals(listOf("b, c", "report data"), listOf(untagged.getTags(), untagged.userData))
        assertEquals("""{"plan":"pro"}""", untagged.userAttributes)
        assertEquals("""[{"message":"hello","timestamp":42}]""", untagged.consoleLogs.toString())
        // Attachments are registered on the global Instabug.fileAttachments map, not on the State.
        assertEquals("text/plain", Instabug.fileAttachments[uri])
    }
}
