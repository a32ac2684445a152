package com.raltalor.purple.android.config

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.dorvifen.fabricmobile.devapp.BuildConfig

/**
 * Holds the current app configuration, the shipped one until the backend sends another.
 */
class ConfigurationManager(shippedConfig: AppConfig) {
    private val appConfigFlow = MutableStateFlow<AppConfig?>(shippedConfig)

    val appConfig: AppConfig?
        get() = appConfigFlow.value

    /**
     * The current configuration, then each one that replaces it.
     */
    val appConfigChanges: StateFlow<AppConfig?> = appConfigFlow

    /**
     * Keeps stored values of one app flavour apart from another's.
     */
    fun getKeySuffix(): String = BuildConfig.FLAVOR

    fun updateAppConfig(appConfig: AppConfig?) {
        appConfigFlow.value = appConfig
    }
}
