package com.raltalor.purple.android.config

/**
 * The app configuration: shipped with the app, then as the backend's app status sends it.
 */
data class AppConfig(
    val baseUrl: String,
    val resourcesLastModified: Long,
    val requestConfig: RequestConfig? = null,
    val entitlement: EntitlementConfig? = null
)

/**
 * Where a download is fetched from: a URL, absolute or relative to the base URL.
 */
data class RequestConfig(val url: String)

/**
 * The kiosk's sign-in settings; what is left out keeps the app's default.
 */
data class EntitlementConfig(
    val enabled: Boolean? = null,
    val loginRequired: Boolean? = null,
    val startLoginEnabled: Boolean? = null,
    /** "web": the backend's login page in the browser; "app": the app's own login screen */
    val loginMode: String? = null
)
