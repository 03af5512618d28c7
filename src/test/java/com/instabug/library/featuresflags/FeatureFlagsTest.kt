/*
 * Robolectric tests of feature flag handling: request body params under each mode, formatting of
 * single flags and flag arrays, reading session flags from a cursor, instance keeping in the
 * service locator, and cross-platform feature states with their listener.
 */
package com.instabug.library.featuresflags

import android.database.sqlite.SQLiteDatabase
import com.instabug.library.featuresflags.di.FeaturesFlagServiceLocator
import com.instabug.library.featuresflags.mappers.featuresFlagsAsJson
import com.instabug.library.featuresflags.mappers.toSessionsFeaturesFlags
import com.instabug.library.internal.crossplatform.CrossPlatformDefaults
import com.instabug.library.internal.crossplatform.InternalCore
import com.instabug.library.internal.storage.cache.dbv2.IBGCursor
import com.instabug.library.model.State
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagsTest {
    private fun flags() = JSONArray("""[{"key":"dark_mode","value":"on"},{"key":"beta","value":""}]""")

    private fun params(mode: Int, vararg items: State.StateItem<*>) =
        EnhancementRequestBodyParams().getModifiedStateItemsList(items.toList(), mode)

    @Test
    fun requestBodyParamsByMode() {
        val email = State.StateItem("email", "a@b.c")
        val noKey = State.StateItem(null, "x")
        // Mode 0 drops the ff item and also the item with a null key, and passes email through
        // unchanged.
        assertEquals(mapOf("email" to "a@b.c"), params(0, State.StateItem("ff", flags()), email, noKey))
        // Mode 1 gives one JSON object keyed by flag key.
        assertEquals(
            """{"dark_mode":"on","beta":""}""",
            (params(1, State.StateItem("ff", flags()), email)["ff"] as JSONObject).toString()
        )
        // Mode 1 without an ff item is expected to throw NullPointerException.
        assertThrows(NullPointerException::class.java) { params(1, email, noKey) }

        val experiments = JSONArray().put("old")
        // Mode 2 appends each formatted flag to the given experiments array itself, keeping "old"
        // first, and leaves no ff key or null key. Without an experiments item, a new array holds
        // just the flags.
        val merged = params(2, State.StateItem("ff", flags()), State.StateItem("experiments", experiments), noKey)
        assertEquals(setOf("experiments"), merged.keys)
        assertSame(experiments, merged["experiments"])
        assertEquals("""["old","dark_mode -> on","beta"]""", experiments.toString())
        assertEquals("""["dark_mode -> on","beta"]""", params(2, State.StateItem("ff", flags()))["experiments"].toString())

        val ff = State.StateItem("ff", flags())
        // Mode 5 is outside 0 to 2: the ff item passes through as given, and null keys are still
        // dropped. A null list gives an empty map.
        assertEquals(mapOf("ff" to ff.value, "email" to "a@b.c"), params(5, ff, email, noKey))
        assertEquals(emptyMap<String, Any?>(), EnhancementRequestBodyParams().getModifiedStateItemsList(null, 1))
    }

    @Test
    fun flagFormatting() {
        assertEquals("a -> b", HelperMethods.formatFeaturesFlagList(JSONObject("""{"key":"a","value":"b"}""")))
        assertEquals("a", HelperMethods.formatFeaturesFlagList(JSONObject("""{"key":"a"}""")))
        // Key a appears twice, and the later value 2 wins.
        assertEquals(
            """{"a":"2","b":""}""",
            featuresFlagsAsJson(JSONArray("""[{"key":"a","value":"1"},{"key":"b"},{"key":"a","value":"2"}]""")).toString()
        )
    }

    @Test
    fun sessionsFeaturesFlagsAreReadFromTheDatabase() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE sessions_features_flags (session_serial INTEGER, features_flags_array TEXT)")
        // Serial 1 has two rows. Read in rowid order, the later row replaces the first, so 1 maps
        // to b's array and 2 maps to the empty array.
        db.execSQL("INSERT INTO sessions_features_flags VALUES (1, '[{\"key\":\"a\"}]'), (2, '[]'), (1, '[{\"key\":\"b\"}]')")
        val cursor = IBGCursor(db.rawQuery("SELECT * FROM sessions_features_flags ORDER BY rowid", null))

        val flags = cursor.toSessionsFeaturesFlags()

        assertEquals(mapOf(1L to """[{"key":"b"}]""", 2L to "[]"), flags.mapValues { it.value.toString() })
        // Reading the rows is expected to close the cursor.
        assertEquals(true, cursor.isClosed)
    }

    @Test
    fun serviceLocatorKeepsAnInstanceUntilReset() {
        val manager = FeaturesFlagServiceLocator.featureFlagsManager
        val handler = FeaturesFlagServiceLocator.featuresFlagsConfigsHandler
        assertSame(manager, FeaturesFlagServiceLocator.featureFlagsManager)
        assertSame(handler, FeaturesFlagServiceLocator.featuresFlagsConfigsHandler)
        // reset drops the kept instances, so the next read builds a new manager.
        FeaturesFlagServiceLocator.reset()
        assertNotSame(manager, FeaturesFlagServiceLocator.featureFlagsManager)
    }

    @Test
    fun crossPlatformFeatureStates() {
        val changes = mutableListOf<String>()
        val answers = mutableListOf<Boolean>()
        InternalCore._setFeaturesStateListener { feature, enabled -> changes += "$feature=$enabled" }
        try {
            CrossPlatformDefaults.setFeatureState(3, false)
            // Repeats an unchanged state, so the listener hears one change, not two.
            CrossPlatformDefaults.setFeatureState(3, false)
            InternalCore._isFeatureEnabled(3) { answers += it }
            answers += InternalCore._isFeatureEnabled(3)
            // Feature 4 was never set, so it reads as enabled.
            answers += InternalCore._isFeatureEnabled(4)
            // The listener is cleared first, so the change back to true goes unreported.
            InternalCore._setFeaturesStateListener(null)
            CrossPlatformDefaults.setFeatureState(3, true)
            assertEquals(listOf(false, false, true), answers)
            assertEquals(listOf("3=false"), changes)
        } finally {
            // Re-enables feature 3 in the shared object, even when an assertion fails.
            CrossPlatformDefaults.setFeatureState(3, true)
        }
    }
}
