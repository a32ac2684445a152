/*
 * Supplies the app-wide Dagger bindings. The shipped AppConfig seeds the one ConfigurationManager
 * and gives the base URL for the single Retrofit. That Retrofit runs on one OkHttpClient with two
 * interceptors, default parameters and then the entitlement header, and AppStatusApi, KioskApi and
 * EntitlementApiService are all created from it. EntitlementManager, ResourcesManager,
 * DeviceIdManager and DynamicConfigManager are bound to their Purple implementations. A binding
 * without @Singleton gives a new object at each injection.
 */
package com.raltalor.purple.android

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import api.AppStatusApi
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.config.DynamicConfigManager
import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import com.raltalor.purple.android.core.PurpleDeviceIdManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.resources.ResourcesManager
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.PurpleActionUrlManager
import com.raltalor.purple.android.entitlement.EntitlementApiService
import com.raltalor.purple.android.entitlement.FilteringActionUrlManager
import com.raltalor.purple.android.kiosk.KioskApi
import com.raltalor.purple.android.entitlement.EntitlementAuthorizationHeaderInterceptor
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager
import com.raltalor.purple.android.entitlement.PurpleUserManager
import com.raltalor.purple.android.entitlement.UserRoleManager
import dagger.Lazy
import dagger.Module
import dagger.Provides
import deviceid.DeviceIdManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import persistence.PersistentDataService
import requests.PurpleManagerRequestUrlBuilder
import res.R
import res.ResourceKeys
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
object AppModule {

    /**
     * The configuration shipped with the app: the backend's base URL and the shipped resources.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideAppConfig(application: Application): AppConfig = AppConfig(
        baseUrl = application.getString(R.string.backend_base_url),
        resourcesLastModified = application.getString(ResourceKeys.SHIPPED_LAST_MODIFIED).toLong()
    )

    /**
     * One ConfigurationManager for the app, so every consumer sees the same current configuration
     * and its changes.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideConfig(provider: AppConfig): ConfigurationManager = ConfigurationManager(provider)

    /**
     * Parses the configured base URL; toHttpUrl throws IllegalArgumentException for anything but a
     * valid http or https URL, which fails the first injection that needs Retrofit.
     */
    @JvmStatic
    @Provides
    fun provideHttpClient(provider: AppConfig): HttpUrl = provider.baseUrl.toHttpUrl()

    /**
     * Adds the default parameters to every request but those that carry
     * X-SKIP-INTERCEPT-DEFAULT-PARAMS.
     */
    @JvmStatic
    @Provides
    fun provideSecondaryHttpClient(provider: PurpleManagerRequestUrlBuilder): Interceptor = Interceptor { chain ->
        val request = chain.request()
        // The header only marks the request: it is removed before the request goes on, so the
        // server never gets it, and the URL is left unchanged.
        if (request.header("X-SKIP-INTERCEPT-DEFAULT-PARAMS") != null) {
            chain.proceed(request.newBuilder().removeHeader("X-SKIP-INTERCEPT-DEFAULT-PARAMS").build())
        } else {
            // Rebuilds the URL with the builder's default parameters added and keeps the rest of
            // the request.
            val url = provider.addDefaultParameters(request.url.newBuilder()).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

    /**
     * Interceptors run in the order they are added, so the default parameters are on the URL
     * before the authorization interceptor sees it. The entitlement manager comes through Lazy
     * because PurpleEntitlementManager needs EntitlementApiService, which needs Retrofit and so
     * this client; resolving it eagerly would close that cycle.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideOkHttpClient(defaultParameters: Interceptor, entitlementManager: Lazy<EntitlementManager>): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(defaultParameters)
            .addInterceptor(EntitlementAuthorizationHeaderInterceptor(entitlementManager))
            .build()

    /**
     * Gson converts the JSON bodies; Retrofit rejects a base URL whose path does not end in a
     * slash.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideRetrofit(baseUrl: HttpUrl, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Not scoped, so each injection gets a new proxy from the shared Retrofit.
     */
    @JvmStatic
    @Provides
    fun provideApiService(provider: Retrofit): AppStatusApi = provider.create(AppStatusApi::class.java)

    /**
     * One manager for the app, so handlers registered anywhere are offered the same URLs, through
     * the filtering wrapper.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideActionUrlManager(): ActionUrlManager = FilteringActionUrlManager(PurpleActionUrlManager())

    @JvmStatic
    @Provides
    fun provideKioskApi(retrofit: Retrofit): KioskApi = retrofit.create(KioskApi::class.java)

    @JvmStatic
    @Provides
    fun provideEntitlementApiService(retrofit: Retrofit): EntitlementApiService = retrofit.create(EntitlementApiService::class.java)

    @JvmStatic
    @Provides
    fun provideEntitlementManager(manager: PurpleEntitlementManager): EntitlementManager = manager

    /**
     * Singleton, so the entitlement manager and other users share one role holder.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideUserRoleManager(persistentDataService: PersistentDataService): UserRoleManager = PurpleUserManager(persistentDataService)

    @JvmStatic
    @Provides
    fun provideConnectivityManager(application: Application): ConnectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @JvmStatic
    @Provides
    @Singleton
    fun provideConnectivityMonitor(connectivityManager: ConnectivityManager, application: Application): ConnectivityService =
        ConnectivityMonitor(connectivityManager)

    /**
     * One status manager for the app; the InitializeAppStatus startup task reaches it through a
     * Provider.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideAppStatusManager(
        application: Application,
        config: ConfigurationManager,
        connectivity: ConnectivityService,
        persistentDataService: PersistentDataService,
        appStatusApi: AppStatusApi
    ): AppStatusManager = AppStatusManager(application, config, connectivity, persistentDataService, appStatusApi)

    @JvmStatic
    @Provides
    fun provideAndroidResources(application: Application): AndroidResources = AndroidAssetSource(application)

    @JvmStatic
    @Provides
    fun provideResourcesManager(provider: PurpleAppResourcesManager): ResourcesManager = provider

    @JvmStatic
    @Provides
    fun provideDeviceIdManager(provider: PurpleDeviceIdManager): DeviceIdManager = provider

    @JvmStatic
    @Provides
    fun provideDynamicConfig(provider: PurpleDynamicConfigManager): DynamicConfigManager = provider
}
