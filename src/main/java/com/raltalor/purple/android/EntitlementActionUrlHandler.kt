/*
 * Handles entitlement action URLs for the main activity: login callbacks that carry a token and
 * roles, logout requests, opening the web login page, and one pattern that is accepted without
 * doing anything. The handler registers with ActionUrlManager only while the activity is started.
 * It publishes the URL patterns it accepts through a state flow, which is rebuilt when the kiosk
 * configuration changes. It also watches login-state changes to open the app-start login or
 * relogin screen. Handling runs on the default dispatcher and can call ActionUrlManager again to
 * follow a success_url after login or logout.
 */
package com.raltalor.purple.android

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.base.Splitter
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.lifecycle.launchInLifecycle
import com.raltalor.purple.android.tracking.TrackingManager
import configuration.KioskConfigurationManager
import dispatchers.DispatcherProvider
import events.LoginFailedEvent
import events.LoginSucceededEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext
import logging.AppLogger
import login.LoginRoutes
import requests.PurpleManagerRequestUrlBuilder
import urls.UrlPatterns.ENTITLEMENT_LOGIN
import urls.UrlPatterns.ENTITLEMENT_LOGOUT
import urls.UrlPatterns.IGNORED_ENTITLEMENT
import urls.UrlPatterns.LOGIN_PAGE
import java.util.regex.Pattern

class EntitlementActionUrlHandler(
    private val mainActivity: MainActivity,
    private val actionUrlManager: ActionUrlManager,
    private val kioskConfigurationManager: KioskConfigurationManager,
    private val entitlementManager: EntitlementManager,
    private val kioskManager: KioskManager,
    private val trackingManager: TrackingManager,
    private val purpleManagerRequestUrlBuilder: PurpleManagerRequestUrlBuilder,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    /**
     * Lazy, so the activity's navController is read on first navigation rather than while this
     * handler is being constructed.
     */
    private val navController by lazy { mainActivity.navController }

    /**
     * Seeded from the configuration at construction time; the configChanges collector in init
     * replaces the list later.
     */
    override val supportedActionUrls =
        MutableStateFlow(buildSupportedActionUrls())

    init {
        // Adding on onStart and removing on onStop means action URLs reach this handler only
        // between those two lifecycle events.
        mainActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                actionUrlManager.addActionUrlHandler(this@EntitlementActionUrlHandler)
            }

            override fun onStop(owner: LifecycleOwner) {
                actionUrlManager.removeActionUrlHandler(this@EntitlementActionUrlHandler)
            }
        })

        mainActivity.launchInLifecycle {
            entitlementManager.loginStateChangeReasonFlow.collect {
                logger.debug { "Entitlement Status changed: $it" }
                // A NONE reason is skipped, so a state emission with that reason never opens a
                // login screen.
                if (it.reason == EntitlementManager.LoginStateChangeReason.NONE) {
                    logger.debug { "Ignore initial login state change" }
                    return@collect
                }
                val loginState = it.state
                val loginStateReason = it.reason
                val isLoggedOut = loginState == LoginState.LOGGED_OUT
                val isLoggedInInvalid =
                    loginState == LoginState.LOGGED_IN_INVALID_CREDENTIALS
                val isLoginRequiredAfterLogout =
                    kioskConfigurationManager.isLoginRequired()
                val isAppStartLoginPossible =
                    kioskConfigurationManager.isStartLoginEnabled()
                val isSupportedLoginMode =
                    kioskConfigurationManager.isSupportedLoginMode()
                val isAutoExpired =
                    loginStateReason == EntitlementManager.LoginStateChangeReason.AUTOMATIC
                // Example: state LOGGED_IN_INVALID_CREDENTIALS, reason AUTOMATIC, login required,
                // start login enabled and supported mode true. The first branch fails on the
                // supported-mode check, and the second branch opens RELOGIN. With supported mode
                // false, APP_START_LOGIN opens instead.
                val shouldLogin = isLoginRequiredAfterLogout && isAppStartLoginPossible
                // open login popup
                if ((isLoggedOut || isLoggedInInvalid) && shouldLogin && !isSupportedLoginMode) {
                    navController.navigateOrRefresh(
                        mainActivity,
                        LoginRoutes.startRoute(
                            LoginMode.APP_START_LOGIN
                        )
                    )
                } else if (isLoggedInInvalid && isAutoExpired) {
                    navController.navigateOrRefresh(mainActivity, LoginRoutes.route(LoginMode.RELOGIN))
                }
            }
        }

        mainActivity.launchInLifecycle {
            // drop(1) skips the first emission, so the list built at construction is not rebuilt
            // straight away.
            kioskConfigurationManager.configChanges
                .drop(1)
                .collect {
                    supportedActionUrls.value = buildSupportedActionUrls()
                }
        }
    }

    /**
     * Patterns are tested in order and the first match wins. True means the URL was consumed,
     * including IGNORED_ENTITLEMENT, and false means none of the four patterns matched.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean = withContext(dispatcherProvider.default) {
        val uri = actionUrl.uri
        val uriString = uri.toString()
        when {
            ENTITLEMENT_LOGIN.matcher(uriString).matches() ->
                handleEntitlementLogin(uri)

            ENTITLEMENT_LOGOUT.matcher(uriString).matches() ->
                handleEntitlementLogout(uri)

            LOGIN_PAGE.matcher(uriString).matches() ->
                openEntitlementLoginPage(actionUrl)

            // ignore, handled without any action
            IGNORED_ENTITLEMENT.matcher(uriString).matches() -> true

            else -> false
        }
    }

    private suspend fun handleEntitlementLogin(actionUri: Uri): Boolean {
        val token = actionUri.getQueryParameter("token")
        val roles = actionUri.getQueryParameter("roles")
        // Missing token or roles still returns true, so the URL counts as handled even though
        // nothing is stored.
        if (token == null || roles == null) {
            logger.warn { "Entitlement login not possible, token or roles are missing" }
            return true
        }
        val refreshToken = actionUri.getQueryParameter("refresh_token")
        val loginName = actionUri.getQueryParameter("login_name")
        val successUrl = actionUri.getQueryParameter("success_url")
        if (!loginName.isNullOrBlank()) {
            entitlementManager.loginName = loginName
        }
        // Roles are comma separated and empty pieces are dropped, for example "a,,b" becomes [a,
        // b].
        val roleList = Splitter.on(",").omitEmptyStrings().splitToList(roles)
        try {
            entitlementManager.storeCredentials(token, refreshToken, loginName.orEmpty(), roleList)
        } catch (e: Exception) {
            logger.error(e) { "Error during kiosk sync" }
        } finally {
            // This runs even if storeCredentials threw. isLoggingIn still being set after storing
            // is treated as success, and anything else is tracked as a failed login.
            if (entitlementManager.isLoggingIn) {
                logger.debug { "Still logging in after subscription check" }
                // The session is cleared before the success URL is followed, so the nested
                // handling sees the cleared session.
                entitlementManager.clearSession()
                // open success url
                if (!successUrl.isNullOrBlank()) {
                    logger.debug { "Success url provided, calling handleActionUrl" }
                    // Re-enters ActionUrlManager, so the success URL is dispatched to whichever
                    // registered handler accepts it, possibly this one.
                    actionUrlManager.handleActionUrl(ActionUrl(successUrl.toUri(), emptyMap()))
                }
                trackingManager.track(LoginSucceededEvent())
            } else {
                trackingManager.track(LoginFailedEvent())
                logger.warn { "Not logged in anymore after kiosk sync - login information was not correct" }
            }
        }
        return true
    }

    private suspend fun handleEntitlementLogout(actionUri: Uri): Boolean {
        val successUrl = actionUri.getQueryParameter("success_url")
        // With a valid access token, sync and success handling happen only when the manager
        // reports that it handled the success URL. Otherwise authentication with the activity is
        // attempted, its errors are only logged, and sync plus success handling follow in every
        // case.
        if (entitlementManager.isAccessTokenValid) {
            if (!successUrl.isNullOrBlank()) {
                val actionManagerHandled =
                    actionUrlManager.handleActionUrl(ActionUrl(successUrl.toUri(), emptyMap()))
                if (actionManagerHandled) {
                    kioskManager.sync()
                    handleSuccessUrl(successUrl)
                }
            }
        } else {
            try {
                entitlementManager.authenticateWithActivity(mainActivity)
            } catch (e: Exception) {
                logger.error(e) { "Error during logout: ${e.message}" }
            } finally {
                kioskManager.sync()
                handleSuccessUrl(successUrl)
            }
        }
        // Logout always reports the URL as handled, whatever the outcome.
        return true
    }

    private suspend fun handleSuccessUrl(successUrl: String?) {
        // When login is required and start login is enabled, the login screen takes precedence and
        // the success URL is not followed.
        val isLoginRequired = kioskConfigurationManager.isLoginRequired()
        val isAppStartLoginPossible = kioskConfigurationManager.isStartLoginEnabled()

        // open login popup
        if (isLoginRequired && isAppStartLoginPossible) {
            navController.navigateOrRefresh(
                mainActivity,
                LoginRoutes.route(
                    LoginMode.APP_START_LOGIN
                )
            )
        } else if (!successUrl.isNullOrBlank()) {
            // open success url
            actionUrlManager.handleActionUrl(ActionUrl(successUrl.toUri(), emptyMap()))
        }
    }

    private fun openEntitlementLoginPage(actionUrl: ActionUrl): Boolean {
        // only open login page if entitlement is enabled and the login mode is supported
        if (kioskConfigurationManager.isEntitlementEnabled() && kioskConfigurationManager.isSupportedLoginMode()) {
            val successUrl = actionUrl.uri.getQueryParameter("success_url")
            // Builds the base URL plus the path entitlement/oauth/login, then the auth parameters,
            // then successURL if present. The incoming success_url is forwarded under the key
            // successURL.
            val builder = kioskConfigurationManager.baseUrl
                .toUri()
                .buildUpon()
                .appendPath("entitlement")
                .appendPath("oauth")
                .appendPath("login")
                .also { purpleManagerRequestUrlBuilder.appendAuthParameters(it) }
            if (!successUrl.isNullOrBlank()) {
                builder.appendQueryParameter("successURL", successUrl)
            }
            // The result is whatever openUrl reports. The page opens in a new task with no history
            // entry.
            return ActivityUtils.openUrl(
                mainActivity,
                builder.build().toString(),
                Intent.FLAG_ACTIVITY_NEW_TASK,
                Intent.FLAG_ACTIVITY_NO_HISTORY
            )
        }
        // False when entitlement is disabled or the login mode is unsupported, which matches
        // buildSupportedActionUrls leaving LOGIN_PAGE out in those cases.
        return false
    }

    /**
     * Example: entitlement enabled with an unsupported login mode gives [ENTITLEMENT_LOGIN,
     * ENTITLEMENT_LOGOUT]. With both enabled, LOGIN_PAGE and IGNORED_ENTITLEMENT are added, and
     * with entitlement disabled the list is empty.
     */
    private fun buildSupportedActionUrls(): List<Pattern> {
        return mutableListOf<Pattern>().apply {
            if (kioskConfigurationManager.isEntitlementEnabled()) {
                add(ENTITLEMENT_LOGIN)
                add(ENTITLEMENT_LOGOUT)
                if (kioskConfigurationManager.isSupportedLoginMode()) {
                    add(LOGIN_PAGE)
                    add(IGNORED_ENTITLEMENT)
                }
            }
        }
    }

    /**
     * The companion extends AppLogger, which supplies the logger used throughout this class.
     */
    companion object : AppLogger()

}
