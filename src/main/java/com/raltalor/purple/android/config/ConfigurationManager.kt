package com.raltalor.purple.android.config

import uk.co.dorvifen.fabricmobile.devapp.BuildConfig

/**
 * Holds the current app configuration, the shipped one until the backend sends another.
 */
class ConfigurationManager(shippedConfig: AppConfig) {
    @Volatile
    var appConfig: AppConfig? = shippedConfig
        private set

    /**
     * Keeps stored values of one app flavour apart from another's.
     */
    fun getKeySuffix(): String = BuildConfig.FLAVOR

    fun updateAppConfig(appConfig: AppConfig?) {
        this.appConfig = appConfig
    }
}
