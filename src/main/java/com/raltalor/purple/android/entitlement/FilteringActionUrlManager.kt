/*
 * Wraps another ActionUrlManager and forwards every member to it except handleActionUrl. That
 * method swallows app-scheme URLs that none of the allowed entitlement, kiosk or presenter
 * patterns accept.
 */
package com.raltalor.purple.android.entitlement

import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import logging.AppLogger
import urls.UrlPatterns

/**
 * A specialized [ActionUrlManager] which ignores app Action URLs that match none of the allowed patterns
 */
class FilteringActionUrlManager(
    private val actionUrlManager: ActionUrlManager
) : ActionUrlManager by actionUrlManager {
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val targetUrl = actionUrl.uri.toString()
        val entitlementMatcher = UrlPatterns.ALLOWED_ENTITLEMENT_URLS.matcher(targetUrl)
        val kioskMatcher = UrlPatterns.ALLOWED_KIOSK_URLS.matcher(targetUrl)
        val presenterMatcher = UrlPatterns.ALLOWED_PRESENTER_URLS.matcher(targetUrl)
        val kioskSchemes = listOf("purple", "pkapp", "pkitem")
        // Filtering applies only to the purple, pkapp and pkitem schemes, so a URL with any other
        // scheme, or none, is always forwarded. Each pattern must match the whole URL string.
        return if (kioskSchemes.contains(actionUrl.uri.scheme ?: "") && !entitlementMatcher.matches() && !kioskMatcher.matches() && !presenterMatcher.matches()) {
            logger.trace { "Filtered action url $targetUrl" }
            // Returning true reports the URL as handled, so it goes no further.
            true
        } else {
            actionUrlManager.handleActionUrl(actionUrl)
        }
    }

    companion object: AppLogger()
}
