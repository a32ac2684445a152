package com.raltalor.purple.android.config

/**
 * The app configuration: shipped with the app, then as the backend's app status sends it.
 */
data class AppConfig(
    val baseUrl: String,
    val resourcesLastModified: Long,
    val requestConfig: RequestConfig? = null
)

/**
 * Where a download is fetched from: a URL, absolute or relative to the base URL.
 */
data class RequestConfig(val url: String)
