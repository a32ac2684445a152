package com.raltalor.purple.android

import android.os.Looper
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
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

/** The app configuration as the backend sends it. */
fun configJson(baseUrl: String, resourcesLastModified: Long) =
    """{"baseUrl":"$baseUrl","resourcesLastModified":$resourcesLastModified,"requestConfig":{"url":"resources.zip"}}"""

/** A zip of the given files (path to text). */
fun zipOf(vararg files: Pair<String, String>): okio.Buffer {
    val bytes = java.io.ByteArrayOutputStream()
    java.util.zip.ZipOutputStream(bytes).use { zip ->
        files.forEach { (path, text) ->
            zip.putNextEntry(java.util.zip.ZipEntry(path))
            zip.write(text.toByteArray())
        }
    }
    return okio.Buffer().write(bytes.toByteArray())
}

/** Runs the main looper until [condition] holds (work on other threads posts to it). */
fun eventually(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Handles the URL off the main thread, as the handlers switch to it, and runs the main looper meanwhile. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun handle(handler: suspend (com.raltalor.purple.android.actionurls.ActionUrl) -> Boolean, url: String): Boolean {
    val handling = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async {
        handler(com.raltalor.purple.android.actionurls.ActionUrl(android.net.Uri.parse(url), emptyMap()))
    }
    awaitWithMainLooper(handling)
    return handling.getCompleted()
}

fun MainActivity.handle(url: String) = handle(actionUrlManager::handleActionUrl, url)
