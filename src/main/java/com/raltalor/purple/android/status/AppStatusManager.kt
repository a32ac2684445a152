/*
 * Decides whether the app may run by asking a status API, saving the outcome, and falling back to
 * the saved outcome when offline or when the API answers with an unhandled code. appStatus moves
 * onto the IO dispatcher and reads a Guava supplier that memoizes for one minute. When that
 * expires, the supplier blocks on onlineAppConfig, which picks parseApiResponse or
 * resolveStoredStatus. Status code, config, locale and update URL go to PersistentDataService, the
 * first two under keys that carry the configuration suffix. An OK result is pushed into the
 * ConfigurationManager, each fresh result goes to the listeners, and refreshStatusSupplier
 * discards the cached result.
 */
package com.raltalor.purple.android.status

import android.app.Application
import android.content.Intent
import android.net.Uri

import api.AppStatusApi
import api.AppStatusListener

import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import com.google.gson.Gson
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.ConfigurationManager

import logging.AppLogger

import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import retrofit2.Response

import requests.PurpleManagerRequestUrlBuilder

import persistence.PersistentDataService

class AppStatusManager(
    private val application: Application,
    private val appConfigurationManager: ConfigurationManager,
    private val connectivityService: ConnectivityService,
    private val persistentDataService: PersistentDataService,
    private val appStatusAPI: AppStatusApi
) {
    private val listeners = CopyOnWriteArraySet<AppStatusListener>()

    private val gson = Gson()

    private var lastResponse: AppGuardResponse? = null

    /**
     * Must stay declared before cachedResponseSupplier: property initializers run in declaration
     * order, and createStatusSupplier reads this field, so reversing them would hand it a
     * still-null value.
     */
    private val appGuardResponseSupplier: () -> AppGuardResponse = { runBlocking { onlineAppConfig() } }

    /**
     * Within a minute of a fetch, get returns the same response with no network call and no second
     * listener notification; an exception from the fetch is thrown to the caller rather than
     * cached.
     */
    var cachedResponseSupplier: Supplier<AppGuardResponse> = createStatusSupplier()
        private set

    companion object : AppLogger()

    /**
     * Read on every access, so a changed key suffix switches to another stored status and config,
     * while the locale and update URL keys are shared across suffixes.
     */
    private val appStatusKey: String
        get() = "app_status_${appConfigurationManager.getKeySuffix()}"

    private val statusKey: String
        get() = "status_${appConfigurationManager.getKeySuffix()}"

    /**
     * A null config, for example from a 200 answer without a body, deletes the saved config, so a
     * later restored OK response carries no config.
     */
    private fun storeAppConfig(appConfig: AppConfig?) {
        appConfig?.let {
            persistentDataService.putString(appStatusKey, gson.toJson(it))
        } ?: kotlin.run {
            persistentDataService.remove(appStatusKey)
        }
    }

    private fun storeStatusCode(statusCode: Int) {
        persistentDataService.putInt(statusKey, statusCode)
    }

    private fun storeLocale() {
        persistentDataService.putString("PREF_APP_STATUS_LOCALE", PurpleManagerRequestUrlBuilder.getLocale())
    }

    private fun storeUpdateUrl(updateUrl: String) {
        persistentDataService.putString("update_url", updateUrl)
    }

    private fun restoreAppConfig(): AppConfig? {
        return persistentDataService.getString(appStatusKey, null)?.run {
            gson.fromJson<AppConfig>(this, AppConfig::class.java)
        }
    }

    /**
     * -1 means nothing is stored, and resolveStoredStatus handles that value as its own case.
     */
    private fun restoreStatusCode(): Int {
        logger.debug { "restoreAppStatus" }
        return persistentDataService.getInt(statusKey, -1)
    }

    /**
     * Only reached when the stored code is 200, and 200 is written only in the 200 branch of
     * parseApiResponse, immediately followed by storeLocale.
     */
    private fun restoreLocale(): String = persistentDataService.getString("PREF_APP_STATUS_LOCALE", null)!!

    private fun restoreUpdateUrl(): String? = persistentDataService.getString("update_url", "")

    private fun <T> memoize(supplier: () -> T, duration: Long, unit: TimeUnit): Supplier<T> =
        Suppliers.memoizeWithExpiration({ supplier() }, duration, unit)

    private fun createStatusSupplier() = memoize(appGuardResponseSupplier, 1, TimeUnit.MINUTES)

    fun addListener(listener: AppStatusListener) = listeners.add(listener)

    fun removeListener(listener: AppStatusListener) = listeners.remove(listener)

    /**
     * Iterates a copy, so a listener that adds or removes listeners in its callback does not
     * change who receives this response.
     */
    private fun notifyListeners(response: AppGuardResponse) {
        HashSet(listeners).forEach { it.onAppStatusChanged(response) }
    }

    /**
     * Returns an [AppGuardResponse] depending on the connection status. If no connection is
     * available the response is resolved from the stored status, otherwise it is requested
     * from the API. The result is applied to the configuration when OK and sent to the listeners.
     */
    private suspend fun onlineAppConfig(): AppGuardResponse {
        // Checked before the call, so an offline device reports the stored status without touching
        // the API.
        val response = if (!connectivityService.isConnected()) {
            logger.debug { "onlineAppConfig -> offline" }
            resolveStoredStatus(-1)
        } else {
            logger.debug { "onlineAppConfig -> online" }
            val apiResponse = appStatusAPI.getAppStatus()
            parseApiResponse(apiResponse).also { logger.debug { "onlineAppConfig -> online -> $it" } }
        }

        lastResponse = response

        // Also true for an OK restored from storage, so the saved config is reapplied while
        // offline.
        if (response.getResponseCode() == AppGuardResponseCode.OK) {
            appConfigurationManager.updateAppConfig(response.getAppConfig())
        }

        notifyListeners(response)

        return response
    }

    private fun parseApiResponse(apiResponse: Response<AppConfig>): AppGuardResponse {
        return when (apiResponse.code()) {
            200 -> {
                val appConfig = apiResponse.body()
                storeStatusCode(200)
                storeLocale()
                storeAppConfig(appConfig)

                AppGuardResponse.createOkResponse(appConfig)
            }

            426 -> {
                // persist the update url so it can be restored from the stored status later
                try {
                    storeStatusCode(426)
                    // If the error body is missing or unreadable, the catch still reports
                    // update-required, but 426 is already stored, so a later restore returns
                    // whatever update URL was saved before.
                    val errorBody = apiResponse.errorBody()!!
                    val updateUrl = errorBody.string()
                    storeUpdateUrl(updateUrl)
                    AppGuardResponse.createUpdateRequiredResponse(updateUrl)
                } catch (e: Exception) {
                    AppGuardResponse.createUpdateRequiredResponse(null)
                }
            }

            403 -> {
                storeStatusCode(403)
                AppGuardResponse.createForbiddenResponse()
            }

            else -> resolveStoredStatus(apiResponse.code())
        }
    }

    /**
     * Resolves the response from the stored status code. If nothing usable is stored,
     * [statusCode] is stored and reported instead.
     */
    private fun resolveStoredStatus(statusCode: Int): AppGuardResponse =
        when (restoreStatusCode()) {
            -1 -> {
                // Example: nothing stored and the API answers 500 while connected, so 500 is
                // stored and an error(500) response returned; the next expired fetch takes the
                // else branch with the same outcome.
                storeStatusCode(statusCode)
                if (connectivityService.isConnected()) {
                    AppGuardResponse.createErrorResponse(statusCode)
                } else {
                    AppGuardResponse.createOfflineResponse()
                }
            }

            200 -> {
                val locale = restoreLocale()

                // A config saved under another locale is not served; the caller gets a
                // locale-changed response instead.
                if (PurpleManagerRequestUrlBuilder.getLocale() == locale) {
                    AppGuardResponse.createOkResponse(restoreAppConfig())
                } else {
                    AppGuardResponse.createLocaleChangedResponse()
                }
            }

            403 -> AppGuardResponse.createForbiddenResponse()

            426 -> AppGuardResponse.createUpdateRequiredResponse(restoreUpdateUrl())

            else -> {
                // Example: 500 is stored and the device goes offline, so onlineAppConfig passes
                // -1, which overwrites 500 and yields an offline response; the next call then
                // takes the -1 branch.
                storeStatusCode(statusCode)
                if (connectivityService.isConnected()) {
                    AppGuardResponse.createErrorResponse(statusCode)
                } else {
                    AppGuardResponse.createOfflineResponse()
                }
            }
        }

    /**
     * The blocking fetch runs on an IO thread, where runBlocking inside the supplier waits for the
     * suspend API call.
     */
    suspend fun appStatus(): AppGuardResponse {
        return try {
            logger.debug { "appStatus" }
            withContext(Dispatchers.IO) {
                // Any exception from the fetch but a cancellation falls back to the stored status,
                // reported as offline or error when nothing usable is stored.
                cachedResponseSupplier.get().also { logger.debug { "appStatus -> $it" } }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine still cancels it instead of
            // producing a stored status.
            throw e
        } catch (e: Exception) {
            logger.error { "appStatus -> error: ${e.message}" }
            // This fallback neither notifies listeners nor updates the configuration, unlike a
            // fetch through onlineAppConfig.
            resolveStoredStatus(-1)
        }
    }

    /**
     * Opens this app's own store page, built from the runtime package name and limited by package
     * to one store app.
     */
    fun createPlayStoreIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=${application.packageName}")
            `package` = "com.android.vending"
        }
    }

    /**
     * Swapping in a new memoizer drops the cached response, so the next appStatus call fetches
     * again even within the minute.
     */
    fun refreshStatusSupplier() {
        cachedResponseSupplier = createStatusSupplier()
    }
}
