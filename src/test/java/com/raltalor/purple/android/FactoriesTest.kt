/*
 * Checks that each factory's create followed by get yields a working object from the providers it
 * is given. The base URL, configuration manager and connectivity monitor come from the started
 * app. They are then combined with the interceptor factory and a Retrofit API on a short-lived
 * mock server into a status manager. That manager's first status call must reach the server and
 * write the answered config back. The remaining factories are checked for handing out the expected
 * instance or type.
 */
package com.raltalor.purple.android

import android.net.ConnectivityManager
import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.status.AppGuardResponseCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import persistence.PersistentDataService
import requests.PurpleManagerRequestUrlBuilder

@RunWith(RobolectricTestRunner::class)
class FactoriesTest {

    @Test
    fun keptFactoriesProvideTheirObjects() {
        val app = startedApp()
        val config = app.appConfigProvider
        // The factory turns the app's configured base URL into an HttpUrl.
        assertEquals("http://localhost:8765/".toHttpUrl(), HttpClientFactory.create(config).get())
        val configurationManager = ConfigProviderFactory.create(config).get()
        assertEquals(config.get(), configurationManager.appConfig)
        val connectivity = ConnectivityMonitorFactory.create(
            { app.getSystemService(ConnectivityManager::class.java) }, { app }
        ).get()
        assertTrue(connectivity.isConnected())

        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"baseUrl":"${server.url("/")}","resourcesLastModified":7}"""))
            val defaultParameters = SecondaryHttpClientFactory.create { PurpleManagerRequestUrlBuilder(app, config.get(), PurpleDeviceIdManager(PersistentDataService(app))) }.get()
            // The factory's object is an OkHttp interceptor; the app_version parameter on the
            // recorded request below comes through this client.
            val client = OkHttpClient.Builder().addInterceptor(defaultParameters).build()
            val api = ApiServiceFactory.create { AppModule.provideRetrofit(server.url("/"), client) }.get()
            val statusManager = AppStatusManagerFactory.create(
                { app }, { configurationManager }, { connectivity }, { PersistentDataService(app) }, { api }
            ).get()

            // No refresh is needed for the first appStatus call, which asks the server; its OK
            // answer writes timestamp 7 into the configuration manager.
            assertEquals(AppGuardResponseCode.OK, runBlocking { statusManager.appStatus() }.responseCode)
            assertEquals(7L, configurationManager.appConfig?.resourcesLastModified)
            assertEquals("2189", server.takeRequest().requestUrl?.queryParameter("app_version"))
        }

        // The factory hands out the provider's own instance.
        assertSame(app.appResourcesManagerProvider.get(), ResourcesManagerFactory.create(app.appResourcesManagerProvider).get())
        val deviceIds = DeviceIdManagerFactory.create { PurpleDeviceIdManager(PersistentDataService(app)) }
        // Two get calls report the same device id.
        assertEquals(deviceIds.get().deviceId, deviceIds.get().deviceId)
        val dynamicConfig = PurpleDynamicConfigManager()
        assertSame(dynamicConfig, DynamicConfigFactory.create { dynamicConfig }.get())
        // The core service's io dispatcher is Dispatchers.IO, and the scope factory's context
        // holds a CompletableJob.
        assertSame(Dispatchers.IO, CoreServiceFactory.create(AppDefaults()).get().io())
        assertTrue(CoroutineScopeFactory.create(AppDefaults()).get().coroutineContext[kotlinx.coroutines.Job] is kotlinx.coroutines.CompletableJob)
        assertTrue(MainActivityViewModelProvider.create(MainActivityViewModelModule.create()).get().viewModel is MainActivityViewModel)
    }
}
