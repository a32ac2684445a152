/*
 * Drives the resources manager against a mock web server, then checks which files it finds
 * afterwards. Each test builds its managers through resourcesManager. That helper waits for the
 * started app's own start-up, points a fresh configuration at the given config and registers one
 * listener. So every manager in a test reports into the shared events list and works on the same
 * resources directory. The connectivity stub reads the mutable online flag, which lets a test go
 * offline between calls. Downloads are answered by enqueued zip bodies, and server.requestCount
 * shows whether an update went to the network at all.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.RequestConfig
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.resources.ResourcesManager
import dispatchers.DispatchersProvider
import java.io.File
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import persistence.PersistentDataService
import requests.PurpleManagerRequestUrlBuilder

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    private val server = MockWebServer()
    private var online = true
    private val connectivity = object : ConnectivityService {
        override fun isConnected() = online
    }
    /**
     * The resources timestamp the tests treat as matching the files the app ships: an update with
     * it installs the shipped about.html without any request, even offline.
     */
    private val shippedLastModified = 1765843200000L
    /**
     * Listener calls in order, as "updated <changed>" or "failed <message>"; the tests compare
     * whole lists, so an extra or missing callback fails them.
     */
    private val events = mutableListOf<String>()
    private val listener = object : ResourcesManager.ResourcesListener {
        override fun onUpdated(changed: Boolean) {
            events += "updated $changed"
        }

        override fun onFailure(e: Exception) {
            events += "failed ${e.message}"
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Some tests change the JVM-wide default locale, which would otherwise carry over into
        // later tests.
        Locale.setDefault(Locale.US)
    }

    /**
     * The archive name "resources.zip" becomes the request path "/resources.zip" under the mock
     * server's base URL.
     */
    private fun config(lastModified: Long) =
        AppConfig(server.url("/").toString(), lastModified, RequestConfig("resources.zip"))

    private fun resourcesManager(config: AppConfig?): PurpleAppResourcesManager {
        val app = startedApp()
        // the app's own start-up updates the resources too: let it finish first
        awaitWithMainLooper(app.appInitializationManager.job)
        // The manager starts from an empty config and then gets the given one, which may be null;
        // with null, update fails with "No app config". The URL builder falls back to the same
        // empty config.
        val configurationManager = ConfigurationManager(AppConfig("", 0)).apply { updateAppConfig(config) }
        return PurpleAppResourcesManager(
            app, AndroidAssetSource(app), PersistentDataService(app), configurationManager,
            PurpleManagerRequestUrlBuilder(app, config ?: AppConfig("", 0), PurpleDeviceIdManager(PersistentDataService(app))), connectivity, OkHttpClient(),
            DispatchersProvider()
        ).apply { addListener(listener) }
    }

    /**
     * Null when findFile finds nothing; trimming drops the line ends around the file's content.
     */
    private fun PurpleAppResourcesManager.text(name: String) = findFile(name)?.readText()?.trim()

    @Test
    fun resourcesFromTheBackendThroughTheAppsGraph() {
        val app = startedApp()
        awaitWithMainLooper(app.appInitializationManager.job)
        // Fixed port, because configJson's base URL and the app's configured base URL both point
        // to localhost:8765.
        server.start(8765)
        // The first queued response answers the status request, whose config sets
        // resourcesLastModified to 42; the second answers the archive download that this timestamp
        // calls for.
        server.enqueue(MockResponse().setBody(configJson("http://localhost:8765/", 42)))
        runBlocking { app.appStatusManagerProvider.get().apply { refreshStatusSupplier() }.appStatus() }
        server.enqueue(MockResponse().setBody(zipOf("default/about.html" to "from the backend")))

        val result = runBlocking { app.appResourcesManagerProvider.get().update(false) }

        assertTrue(result.isSuccess)
        // The first takeRequest discards the status request, so the path checked is the
        // download's.
        assertEquals("/resources.zip", server.apply { takeRequest() }.takeRequest().requestUrl?.encodedPath)
        assertEquals("from the backend", app.appResourcesManagerProvider.get().text("about.html"))
    }

    @Test
    fun onlineUpdates() {
        val outdated = resourcesManager(config(42))
        server.enqueue(MockResponse().setBody(zipOf("default/about.html" to "downloaded")))
        assertTrue(runBlocking { outdated.update(false) }.isSuccess)
        assertEquals("downloaded", outdated.text("about.html"))

        // A second manager with the same timestamp 42 finds the downloaded files current: the
        // request count stays at 1 and the listener hears "updated false".
        assertTrue(runBlocking { resourcesManager(config(42)).update(false) }.isSuccess)
        assertEquals(1, server.requestCount)

        // Switching to the shipped timestamp replaces the downloaded file with the shipped one
        // without a request, and a timestamp of 0 then gives the "(default)" content.
        val shipped = resourcesManager(config(shippedLastModified))
        assertTrue(runBlocking { shipped.update(false) }.isSuccess)
        assertTrue(shipped.text("about.html")!!.contains("Purple Kiosk"))

        val deleted = resourcesManager(config(0))
        assertTrue(runBlocking { deleted.update(false) }.isSuccess)
        assertTrue(deleted.text("about.html")!!.contains("(default)"))
        // Four updates give four callbacks; only the second, which had nothing to change, reports
        // false.
        assertEquals(listOf("updated true", "updated false", "updated true", "updated true"), events)
    }

    @Test
    fun aFailedDownloadKeepsTheResources() {
        // Installs the shipped resources first, so there is something for the failed download to
        // keep.
        runBlocking { resourcesManager(config(shippedLastModified)).update(false) }
        // The 500 answers the download for timestamp 42, which the shipped files do not match.
        server.enqueue(MockResponse().setResponseCode(500))
        val manager = resourcesManager(config(42))

        val result = runBlocking { manager.update(false) }

        assertFalse(result.isSuccess)
        assertTrue(manager.text("about.html")!!.contains("Purple Kiosk"))
        assertEquals("failed Resources update failed", events.last())
        // Without any config the update fails as well.
        assertFalse(runBlocking { resourcesManager(null).update(false) }.isSuccess)
    }

    @Test
    fun offlineUpdates() {
        online = false
        // Timestamp 42 needs a download, so offline it fails with the offline message, while the
        // shipped and 0 timestamps succeed; the zero request count below confirms none of them
        // reached the server.
        assertFalse(runBlocking { resourcesManager(config(42)).update(true) }.isSuccess)
        assertEquals("failed Need to download resources but we are offline", events.last())
        assertTrue(runBlocking { resourcesManager(config(shippedLastModified)).update(true) }.isSuccess)
        assertTrue(runBlocking { resourcesManager(config(shippedLastModified)).update(true) }.isSuccess)
        assertTrue(runBlocking { resourcesManager(config(0)).update(true) }.isSuccess)
        assertFalse(runBlocking { resourcesManager(null).update(true) }.isSuccess)
        assertEquals(0, server.requestCount)
        // each update tells its listeners once
        assertEquals(listOf("updated true", "updated true", "updated true", "failed No app config"), events.drop(1))
    }

    @Test
    fun findFileLooksUpTheLocaleThenTheLanguageThenDefault() {
        val manager = resourcesManager(null)
        // Writes the directory name as the file's content, so the text read back names the
        // directory findFile chose.
        fun put(dir: String) = File(manager.resourcesDir, "$dir/page.html").apply { parentFile!!.mkdirs() }.writeText(dir)
        put("default")
        put("de_CH")
        Locale.setDefault(Locale("de", "AT"))
        // With default locale de_AT and only default and de_CH present, the same language in
        // another country (de_CH) wins over default.
        assertEquals("de_CH", manager.text("page.html"))
        put("de")
        // Adding de makes the bare language win over de_CH; adding de_AT then wins over both.
        assertEquals("de", manager.text("page.html"))
        put("de_AT")
        assertEquals("de_AT", manager.text("page.html"))
        Locale.setDefault(Locale.FRANCE)
        // French finds no fr or fr_FR directory and falls back to default.
        assertEquals("default", manager.text("page.html"))
        assertTrue(manager.exists("page.html"))
        assertNull(manager.findFile("missing.html"))
    }
}
