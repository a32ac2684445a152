/*
 * Checks how the app status manager turns backend answers and stored answers into AppGuardResponse
 * values. Every manager built in a test shares one ConfigurationManager that starts from the
 * shipped config, so a test can read back what an OK response wrote into it. The check helper
 * refreshes the status supplier before asking, because appStatus otherwise answers from the
 * previous response. The online flag, read by the connectivity stub, decides whether a check goes
 * to the mock server or is answered from the stored status.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.status.AppGuardResponse
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.status.AppStatusManager
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import persistence.PersistentDataService

@RunWith(RobolectricTestRunner::class)
class AppStatusTest {
    private val server = MockWebServer()
    private var online = true
    private val connectivity = object : ConnectivityService {
        override fun isConnected() = online
    }
    private val shipped = AppConfig("http://localhost:8765/", 1L)
    private val configurationManager = ConfigurationManager(shipped)

    @After
    fun tearDown() {
        server.shutdown()
        Locale.setDefault(Locale.US)
    }

    /**
     * Built directly rather than from the app's graph, with Retrofit aimed at the mock server's
     * base URL; each call makes a new manager around the same configurationManager.
     */
    private fun statusManager() = AppStatusManager(
        startedApp(), configurationManager, connectivity, PersistentDataService(startedApp()),
        AppModule.provideApiService(AppModule.provideRetrofit(server.url("/"), OkHttpClient()))
    )

    /**
     * refreshStatusSupplier must come first, or appStatus answers from the last response, as the
     * caching test shows.
     */
    private fun AppStatusManager.check(): AppGuardResponse = runBlocking {
        refreshStatusSupplier()
        appStatus()
    }

    @Test
    fun statusFromTheBackendThroughTheAppsGraph() {
        val app = startedApp()
        awaitWithMainLooper(app.appInitializationManager.job)
        // Fixed port, matching the base URL the app's own graph sends its requests to.
        server.start(8765)
        val statusManager = app.appStatusManagerProvider.get()

        server.enqueue(MockResponse().setBody(configJson("http://localhost:8765/", 42)))
        val ok = statusManager.check()
        assertEquals(AppGuardResponseCode.OK, ok.responseCode)
        assertEquals(42L, ok.appConfig?.resourcesLastModified)
        // The status request carries the app_version query parameter with the value the test
        // expects.
        assertEquals("2189", server.takeRequest().requestUrl?.queryParameter("app_version"))

        // A 426 is read as an update demand, its body becoming updateUrl.
        server.enqueue(MockResponse().setResponseCode(426).setBody("market://update"))
        assertEquals("market://update", statusManager.check().updateUrl)

        server.enqueue(MockResponse().setResponseCode(403))
        assertEquals(AppGuardResponseCode.FORBIDDEN, statusManager.check().responseCode)
    }

    @Test
    fun okUpdatesTheConfigurationAndReachesTheListeners() {
        val statusManager = statusManager()
        val heard = mutableListOf<AppGuardResponse>()
        statusManager.addListener { heard += it }
        server.enqueue(MockResponse().setBody(configJson("http://localhost:8765/", 42)))

        val response = statusManager.check()

        // Exactly one response reached the listener, the same one check returned.
        assertEquals(listOf(response), heard)
        assertEquals(42L, configurationManager.appConfig?.resourcesLastModified)
    }

    @Test
    fun responsesAreCachedForAMinuteUntilTheSupplierIsRefreshed() = runBlocking {
        val statusManager = statusManager()
        // Two responses are queued, so a manager that did not cache would show two requests before
        // the refresh.
        repeat(2) { server.enqueue(MockResponse().setBody(configJson("http://localhost:8765/", 42))) }

        statusManager.appStatus()
        // Answered from the first response: only one request reaches the server.
        statusManager.appStatus()
        assertEquals(1, server.requestCount)

        statusManager.refreshStatusSupplier()
        statusManager.appStatus()
        assertEquals(2, server.requestCount)
    }

    @Test
    fun offlineAnswersFromTheStoredStatus() {
        val statusManager = statusManager()
        online = false
        // With no connection and nothing stored yet, the answer is OFFLINE.
        assertEquals(AppGuardResponseCode.OFFLINE, statusManager.check().responseCode)

        online = true
        server.enqueue(MockResponse().setBody(configJson("http://localhost:8765/", 42)))
        statusManager.check()
        online = false
        // After one OK answer online, an offline check replays the stored OK, config included.
        val stored = statusManager.check()
        assertEquals(AppGuardResponseCode.OK, stored.responseCode)
        assertEquals(42L, stored.appConfig?.resourcesLastModified)

        Locale.setDefault(Locale.GERMANY)
        // The stored answer is bound to the locale: a different default locale turns it into
        // LOCALE_CHANGED, which is why tearDown resets the locale.
        assertEquals(AppGuardResponseCode.LOCALE_CHANGED, statusManager.check().responseCode)

        online = true
        server.enqueue(MockResponse().setResponseCode(426).setBody("market://update"))
        statusManager.check()
        online = false
        // Stored 426 and 403 answers are replayed offline too, the update URL included.
        assertEquals("market://update", statusManager.check().updateUrl)

        online = true
        server.enqueue(MockResponse().setResponseCode(403))
        statusManager.check()
        online = false
        assertEquals(AppGuardResponseCode.FORBIDDEN, statusManager.check().responseCode)
    }

    @Test
    fun otherCodesAndFailuresGiveAnErrorWhenNothingIsStored() {
        val statusManager = statusManager()
        server.enqueue(MockResponse().setResponseCode(500))
        val error = statusManager.check()
        assertEquals(AppGuardResponseCode.ERROR, error.responseCode)
        assertEquals(500, error.errorCode)
        // errorCode carries the HTTP status, and the failed check leaves the configuration without
        // a request config.
        assertNull(configurationManager.appConfig?.requestConfig)

        // With the server down the request itself fails, reported as ERROR with errorCode -1.
        server.shutdown()
        val failed = statusManager.check()
        assertEquals(AppGuardResponseCode.ERROR, failed.responseCode)
        assertEquals(-1, failed.errorCode)
    }
}
