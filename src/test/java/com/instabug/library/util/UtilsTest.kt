/*
 * Tests several small utilities under Robolectric. It covers ThemeApplier colour rules, AppUtils
 * reads of the installer and the foreground state through shadowed system services, and
 * CoolDownThrottle timing on a shadow clock. It also covers DeferredCallBack completion, the
 * screen-capture callback's hand-off to another thread, and ProactiveReportingConfigs builder
 * values. Where a test changes a SettingsManager value, it restores it in a finally block.
 */
package com.instabug.library.util

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.instabug.bug.ProactiveReportingConfigs
import com.instabug.library.invocation.InvocationManagerContract
import com.instabug.library.invocation.invoker.screenshotcaptorregistery.IBGRegistryScreenCaptureCallback
import com.instabug.library.model.IBGTheme
import com.instabug.library.networkv2.request.DeferredCallBack
import com.instabug.library.settings.SettingsManager
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    /**
     * This is a getter, so each access fetches the application of the current test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun themeApplierAppliesOnlyTheColorsThatAreSet() {
        val theme = IBGTheme.Builder().setPrimaryTextColor(Color.RED).setBackgroundColor(Color.GREEN).build()
        val editText = EditText(context).apply { setHintTextColor(Color.CYAN) }
        val secondary = TextView(context).apply { setTextColor(Color.MAGENTA) }
        val button = Button(context).apply { setTextColor(Color.YELLOW) }
        val screen = TextView(context)
        ThemeApplier.applyEditTextStyle(editText, theme)
        ThemeApplier.applySecondaryTextStyle(secondary, theme)
        ThemeApplier.applyCtaStyle(button, theme)
        ThemeApplier.setScreenBackground(screen, theme)
        // The theme sets only primary text and background, so the hint, secondary text and button
        // colours set beforehand must stay unchanged.
        assertEquals(listOf(Color.RED, Color.CYAN, Color.MAGENTA, Color.YELLOW), listOf(editText.currentTextColor, editText.currentHintTextColor, secondary.currentTextColor, button.currentTextColor))
        assertEquals(Color.GREEN, (screen.background as ColorDrawable).color)

        // A theme with no background colour leaves the view's background unset.
        ThemeApplier.setScreenBackground(secondary, IBGTheme.Builder().build())
        assertNull(secondary.background)
        SettingsManager.getInstance().primaryColor = Color.BLUE
        try {
            // With no theme, the CTA colour falls back to the primary colour stored in
            // SettingsManager.
            ThemeApplier.applyCtaStyle(button, null)
        } finally {
            SettingsManager.getInstance().primaryColor = -1
        }
        assertEquals(Color.BLUE, button.currentTextColor)
    }

    @Test
    fun appUtilsReadsTheInstallerAndTheForegroundProcess() {
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.example.store", "com.example.store")
        assertEquals("com.example.store", AppUtils.getInstallerPackageName(context))
        // A null context yields null rather than throwing.
        assertNull(AppUtils.getInstallerPackageName(null))

        val activityManager = shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        fun process(importance: Int) = RunningAppProcessInfo().apply { processName = context.packageName; this.importance = importance }
        // The app counts as foreground only when its process is listed with foreground importance.
        // A cached process or an empty list gives false.
        activityManager.setProcesses(listOf(process(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)))
        assertTrue(AppUtils.isAppForeground(context))
        activityManager.setProcesses(listOf(process(RunningAppProcessInfo.IMPORTANCE_CACHED)))
        assertFalse(AppUtils.isAppForeground(context))
        activityManager.setProcesses(emptyList())
        assertFalse(AppUtils.isAppForeground(context))
    }

    @Test
    @Config(instrumentedPackages = ["com.instabug.library.util"])
    fun coolDownThrottlePassesOnlyAfterThePeriod() {
        val throttle = CoolDownThrottle(1_000)
        var coolDowns = 0
        val results = mutableListOf<String?>()
        fun call(millis: Long, result: String?) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis))
            results += throttle.invoke({ result }) { coolDowns++ }
        }
        call(5_000, "first")
        call(999, "before")
        call(1, "at")
        call(1, "after")
        call(1_001, null)
        // Time is measured from the last accepted call. Calls 999 ms and exactly 1 000 ms after
        // "first" are rejected, while 1 001 ms passes, so the period must be exceeded and rejected
        // calls do not restart it. The final call, 1 001 ms after "after", returns the block's
        // null.
        assertEquals(listOf("first", null, null, "after", null), results)
        // Three cool-down callbacks are expected: one for each of the two rejected calls and one
        // for the final call.
        assertEquals(3, coolDowns)
    }

    @Test
    fun deferredCallBackKeepsTheFirstCompletion() {
        val calls = mutableListOf<String>()
        val callBack = object : DeferredCallBack<String, Throwable>() {
            override fun deferredOnSucceeded(response: String) { calls += "succeeded $response" }
            override fun deferredOnFailed(error: Throwable) { calls += "failed ${error.message}" }
        }
        assertFalse(callBack.isDone)
        callBack.onSucceeded("ok")
        callBack.onFailed(Exception("late"))
        callBack.completeIfNotCompleted()
        // Completion is deferred, so neither callback has run yet. The later onFailed and
        // completeIfNotCompleted leave the first success in place.
        assertTrue(calls.isEmpty())
        // get returns the stored completion as a Runnable, and running it delivers the success.
        callBack.get(1, TimeUnit.SECONDS).run()
        assertEquals(listOf("succeeded ok"), calls)
    }

    @Test
    fun screenCaptureRequestsAnInvocationOnAnotherThread() {
        val requested = CountDownLatch(1)
        var thread: Thread? = null
        val contract = object : InvocationManagerContract {
            override val invocationRequested: Unit
                get() { thread = Thread.currentThread(); requested.countDown() }
        }
        // Reading the getter proves the invocation was requested. The latch gives the background
        // thread up to five seconds.
        IBGRegistryScreenCaptureCallback(contract).onScreenCaptured()
        assertTrue(requested.await(5, TimeUnit.SECONDS))
        assertNotEquals(Thread.currentThread(), thread)
    }

    @Test
    fun proactiveReportingConfigsBuilder() {
        val defaults = ProactiveReportingConfigs.Builder().build()
        val set = ProactiveReportingConfigs.Builder().isEnabled(true).setModalDelayAfterDetection(30).setGapBetweenModals(60).build()
        // setModalDelayAfterDetection fills detectionGap and setGapBetweenModals fills modalsGap.
        // A builder with nothing set gives false and zeros.
        assertEquals(listOf(false, 0L, 0L), listOf(defaults.enabled, defaults.detectionGap, defaults.modalsGap))
        assertEquals(listOf(true, 30L, 60L), listOf(set.enabled, set.detectionGap, set.modalsGap))
    }
}
