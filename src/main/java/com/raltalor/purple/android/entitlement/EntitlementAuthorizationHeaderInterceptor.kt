package com.raltalor.purple.android.entitlement

import dagger.Lazy
import com.raltalor.purple.android.app.CrashReportManager
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * [EntitlementAuthorizationHeaderInterceptor] adds an Authorization Header if the [EntitlementManager] is
 * authorized. The header will be populated with an entitlement token.
 *
 * Also, [EntitlementAuthorizationHeaderInterceptor] will check for new tokens in the response headers of
 * the backend. The headers contain updates for the current access token. The [EntitlementAuthorizationHeaderInterceptor]
 * will take those new values and pass them to the [EntitlementManager].
 */
class EntitlementAuthorizationHeaderInterceptor(
    private val entitlementManager: Lazy<EntitlementManager>
) : Interceptor {

    companion object : AppLogger() {
        /**
         * matches() needs the whole header value to fit. "Token abc123" yields "abc123", while
         * "Bearer abc123" or "token abc123" are ignored.
         */
        private val tokenPattern: Pattern = Pattern.compile("Token (.*)")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The manager is fetched on every request, so the current authorization state and token
        // are used each time.
        val entitlementManager = entitlementManager.get()
        if (entitlementManager.isAuthorized) {
            // If building the request with the token throws IllegalArgumentException, the failure
            // is reported and the original request goes out without the token.
            val request = try {
                chain.request()
                    .newBuilder()
                    .header("Authorization", "Token ${entitlementManager.accessToken}")
                    .build()
            } catch (e: IllegalArgumentException) {
                CrashReportManager.logException("Error creating request with entitlement token", e)
                chain.request()
            }
            val response = chain.proceed(request)
            // New tokens are read only from successful responses. Otherwise the current token is
            // kept.
            if (response.isSuccessful) {
                // A missing or blank Authorization entry leaves the stored token unchanged.
                response.headers["Authorization"]?.let {
                    if (it.isNotBlank()) {
                        val matcher: Matcher = tokenPattern.matcher(it)
                        if (matcher.matches()) {
                            val newAccessToken = matcher.group(1)
                            // Only the fact of an update is logged, never the token itself.
                            logger.debug {
                                "Updated token found"
                            }
                            // Later requests through this interceptor send the new token.
                            entitlementManager.accessToken = newAccessToken
                        }
                    }
                }
            }
            return response
        }
        // While not authorized, the request passes through unchanged and response headers are not
        // inspected.
        return chain.proceed(chain.request())
    }
}
