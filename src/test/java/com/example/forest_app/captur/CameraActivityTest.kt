/*
 * Robolectric tests of CameraActivity. Each test launches the activity with string intent extras,
 * finds the Compose root in its window and reads the merged semantics tree. The first test looks
 * for the analysing text, saves a picture of the window and taps Back; the others expect an empty
 * screen without analysingParkingText, and a NullPointerException for an unknown messenger name.
 * Native graphics mode makes drawing the window produce real pixels.
 */
package com.example.forest_app.captur

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Also the README's start command: the extras come from the system properties of the same names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {
    /**
     * setup() takes the activity through its start-up lifecycle; idling the main looper then runs
     * the work queued on the main thread before the test reads the UI.
     */
    private fun launch(vararg extras: Pair<String, String>) = Robolectric.buildActivity(
        CameraActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
            .apply { extras.forEach { (name, value) -> putExtra(name, value) } }
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Searches the view tree depth-first for the first view implementing ViewRootForTest, and
     * returns null when no view does.
     */
    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun showsTheAnalysingTextAndBackFinishes() {
        val analysingText = System.getProperty("analysingParkingText") ?: "Analysing parking..."
        val activity = launch(
            "reference" to (System.getProperty("reference") ?: "demo-reference"),
            "messenger" to (System.getProperty("messenger") ?: "kakao"),
            "analysingParkingText" to analysingText
        )
        val root = composeRoot(activity.window.decorView)!!
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // Pairs each node with its text strings, or with an empty list when it has none. Merged
        // nodes carry their children's text, so the Button's node holds Back.
        val texts = nodes.map { node -> node to node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        println("Texts on the screen: ${texts.flatMap { it.second }}")
        assertTrue(texts.any { analysingText in it.second })

        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream does not create the
        // target folder, so that folder must already exist.
        File("target/camera-activity.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved the window to target/camera-activity.png")

        val center = texts.first { "Back" in it.second }.first.boundsInWindow.center
        val location = IntArray(2).also { root.view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        assertFalse(activity.isFinishing)
        // ACTION_DOWN is 0 and ACTION_UP is 1, so the down event is stamped at time and the up
        // event at time + 50 ms. Subtracting the root's window position turns window coordinates
        // into the view-local coordinates that dispatchTouchEvent takes.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.view.dispatchTouchEvent(
                MotionEvent.obtain(time, time + action * 50, action, center.x - location[0], center.y - location[1], 0)
            )
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingExtraLeavesTheScreenEmpty() {
        val activity = launch("reference" to "r", "messenger" to "kakao")
        val root = composeRoot(activity.window.decorView)!!
        // Without analysingParkingText, only one semantics node with no text is expected, so
        // neither the button nor any text is present.
        assertEquals(1, root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).size)
        assertNull(root.semanticsOwner.getAllSemanticsNodes(true).single().config.getOrNull(SemanticsProperties.Text))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anUnknownMessengerThrows() {
        assertThrows(NullPointerException::class.java) {
            launch("reference" to "r", "messenger" to "unknown", "analysingParkingText" to "t")
        }
    }
}
