package com.raltalor.purple.android

import android.os.Looper
import kotlinx.coroutines.Job
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The application Robolectric started from the manifest. */
fun startedApp(): PurpleApplication = RuntimeEnvironment.getApplication() as PurpleApplication

/** Runs the main looper until [job] (work on other threads that posts to it) has completed. */
fun awaitWithMainLooper(job: Job?, timeoutMillis: Long = 20_000) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (job?.isCompleted != true) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
