/*
 * Checks application start-up: the initialization manager runs its tasks in three phases, local,
 * remote and modules, and records each finished task as phase/name. The first test waits for the
 * whole job and checks that order and the objects start-up wires together. The second runs the
 * remote-debugging task alone twice. RecordingWebView replaces WebView's static debugging setter
 * through the class-level Config and keeps the last argument, so the effect can be read back.
 */
package com.raltalor.purple.android

import android.content.pm.ApplicationInfo
import android.webkit.WebView
import com.raltalor.purple.android.core.startup.tasks.InitializeWebViewRemoteDebugging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartupTest.RecordingWebView::class])
class StartupTest {

    @Test
    fun startRunsThePhasesInOrderWithEveryTask() {
        val app = startedApp()
        awaitWithMainLooper(app.appInitializationManager.job)

        // Compared as an exact list, so adding, dropping or reordering any task fails here.
        assertEquals(
            listOf(
                "local/InitializeInstallReferrer", "local/InitializeFirebase", "local/SetupApplication",
                "local/InitializeApplication", "local/InitializeDefaults", "local/InitializeWebViewRemoteDebugging",
                "local/InitializeDeviceId",
                "remote/InitializeAppStatus", "remote/InitializePushManager", "remote/DownloadAppResources",
                "remote/InitializeDynamicConfigManager", "remote/InitializeKioskContext",
                "remote/InitializePresenterManager", "remote/InitializeTrackingManager",
                "modules/RegisterPushListener"
            ),
            app.appInitializationManager.finishedTasks
        )
        // Set equality: the app's push listener must be the only listener registered.
        assertEquals(setOf(app.purplePushListener), app.pushManagerProvider.get().listeners)
        assertNotNull(app.deviceIdManagerProvider.get().deviceId)
        assertSame(app.workExecutor, app.workManagerConfiguration.workerFactory)
    }

    @Test
    fun webViewRemoteDebuggingOnlyForDebuggableBuilds() {
        val app = startedApp()
        // The recorded value lives in a companion object, so it is reset; null means the setter
        // was never called.
        RecordingWebView.enabled = null
        // Clears only the debuggable bit and keeps the other flags.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        // The task runs on an IO coroutine while the main looper turns, in case it posts work
        // there.
        awaitWithMainLooper(CoroutineScope(Dispatchers.IO).launch { InitializeWebViewRemoteDebugging(app).performInitialization() })
        // Null, not false: a non-debuggable build must not call the setter at all.
        assertNull(RecordingWebView.enabled)

        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        awaitWithMainLooper(CoroutineScope(Dispatchers.IO).launch { InitializeWebViewRemoteDebugging(app).performInitialization() })
        assertEquals(true, RecordingWebView.enabled)
    }

    @Implements(WebView::class)
    class RecordingWebView {
        companion object {
            var enabled: Boolean? = null

            /**
             * JvmStatic makes this a real static method, matching WebView's static setter that it
             * shadows.
             */
            @JvmStatic
            @Implementation
            fun setWebContentsDebuggingEnabled(enabled: Boolean) {
                this.enabled = enabled
            }
        }
    }
}
