/*
 * Every state change goes through setState, which writes the state name to persistent data and
 * then updates both flows, so the state is restored at construction. Credentials are not cached:
 * each read of a token or name goes to persistent data and each write goes straight back. Login
 * paths set LOGGING_IN before calling the backend or the browser; refreshAccessToken moves between
 * LOGGED_IN and LOGGED_IN_INVALID_CREDENTIALS; logout and resetUserState clear credentials and
 * roles and then log out. The stored type decides how refreshAccessToken renews the token.
 */
package com.raltalor.purple.android.entitlement

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import com.google.gson.Gson
import com.raltalor.purple.android.config.ConfigurationManager
import com.raltalor.purple.android.entitlement.EntitlementManager.EntitlementType
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginStateChangeReason
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger
import persistence.PersistentDataService
import retrofit2.HttpException

/**
 * The app's [EntitlementManager]: signs users in and out against the backend's entitlement API and keeps
 * the credentials, the login state and (through the [UserRoleManager]) the roles across restarts.
 */
@Singleton
class PurpleEntitlementManager @Inject constructor(
    private val api: EntitlementApiService,
    private val persistentDataService: PersistentDataService,
    private val userRoleManager: UserRoleManager,
    private val configurationManager: ConfigurationManager
) : EntitlementManager {

    /**
     * Used only to read error bodies in apiError.
     */
    private val gson = Gson()

    /**
     * Starts from the state name that setState saved, through LoginState.parse.
     */
    private val stateFlow = MutableStateFlow(LoginState.parse(stored(PREF_LOGIN_STATE).orEmpty()))

    /**
     * The reason starts as NONE, so isAutomaticLogin is false until the first change.
     */
    private val stateChangeFlow = MutableStateFlow(LoginStateChange(stateFlow.value, LoginStateChangeReason.NONE))

    override val roles: List<String>
        get() = userRoleManager.roles.value

    override var accessToken: String?
        get() = stored(PREF_ACCESS_TOKEN)
        set(value) = store(PREF_ACCESS_TOKEN, value)

    override val refreshToken: String?
        get() = stored(PREF_REFRESH_TOKEN)

    override var loginName: String?
        get() = stored(PREF_LOGIN_NAME)
        set(value) = store(PREF_LOGIN_NAME, value)

    /**
     * Only a stored OAUTH name counts as a browser login; no stored type, or any other, means
     * NORMAL.
     */
    override val entitlementType: EntitlementType
        get() = if (stored(PREF_TYPE) == EntitlementType.OAUTH.name) EntitlementType.OAUTH else EntitlementType.NORMAL

    /**
     * A user whose token the backend refused still counts as logged in.
     */
    override val isLoggedIn: Boolean
        get() = stateFlow.value == LoginState.LOGGED_IN || stateFlow.value == LoginState.LOGGED_IN_INVALID_CREDENTIALS

    override val isAuthorized: Boolean
        get() = isLoggedIn && accessToken != null

    override val isAccessTokenValid: Boolean
        get() = stateFlow.value == LoginState.LOGGED_IN

    override val isAutomaticLogin: Boolean
        get() = stateChangeFlow.value.reason == LoginStateChangeReason.AUTOMATIC

    override val isLoggingIn: Boolean
        get() = stateFlow.value == LoginState.LOGGING_IN

    override val loginStateFlow: StateFlow<LoginState> = stateFlow.asStateFlow()

    override val loginStateChangeReasonFlow: StateFlow<LoginStateChange> = stateChangeFlow.asStateFlow()

    /**
     * Stores the credentials that a login outside the app (the browser login) gave, and checks them with the
     * backend. While they hold, the login stays in progress until [clearSession] ends it; credentials that the
     * backend refuses are dropped.
     */
    override suspend fun storeCredentials(
        accessToken: String,
        refreshToken: String?,
        loginName: String,
        roles: List<String>
    ): EntitlementResult {
        // The state changes before any write, so observers see LOGGING_IN while the credentials
        // are replaced.
        setState(LoginState.LOGGING_IN, LoginStateChangeReason.USER)
        this.accessToken = accessToken
        store(PREF_REFRESH_TOKEN, refreshToken)
        // A blank name keeps the stored one: with a stored name and an argument of two spaces, the
        // stored name stays.
        this.loginName = loginName.ifBlank { this.loginName }
        userRoleManager.updateRoles(roles)
        return try {
            // The backend's answer may replace the token, refresh token and roles just stored; the
            // state stays LOGGING_IN.
            apply(api.verifyLogin(accessToken))
            EntitlementResult.Success
        } catch (e: HttpException) {
            clearCredentials()
            setState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
            EntitlementResult.Failure(apiError(e))
        } catch (e: IOException) {
            // Unreachable backend: the credentials and the LOGGING_IN state are kept.
            logger.warn { "Credentials not verified, backend not reachable: ${e.message}" }
            EntitlementResult.Failure(e)
        }
    }

    /**
     * Ends the login session in progress: the stored credentials become the logged-in user's.
     */
    override fun clearSession() {
        // Outside a login in progress this does nothing.
        if (isLoggingIn) {
            setState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
        }
    }

    override suspend fun login(username: String, password: String): EntitlementResult {
        if (isLoggedIn) {
            // Thrown rather than returned as a Failure, so callers must catch it.
            throw AlreadyLoggedInError()
        }
        setState(LoginState.LOGGING_IN, LoginStateChangeReason.USER)
        val response = try {
            api.login(username, password)
        } catch (e: Exception) {
            // Any failure, whether network, HTTP or other, returns the state to LOGGED_OUT;
            // loginFailure picks the error code.
            setState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
            throw loginFailure(e)
        }
        // Marks a password login, so refreshAccessToken verifies the token instead of asking for a
        // new one with a refresh token.
        store(PREF_TYPE, EntitlementType.NORMAL.name)
        apply(response)
        // The backend's name wins; without one, the name typed in is kept.
        loginName = response.loginName ?: username
        setState(LoginState.LOGGED_IN, LoginStateChangeReason.USER)
        return EntitlementResult.Success
    }

    override suspend fun reauthenticateWithActivity(activity: ComponentActivity): EntitlementResult =
        when (authenticateWithActivity(activity)) {
            AuthenticationResult.STARTED -> EntitlementResult.Success
            AuthenticationResult.FAILED -> EntitlementResult.Failure(ActivityNotFoundException("No browser for the login page"))
        }

    /**
     * Opens the backend's login page in the browser; the page hands the credentials back to the app through
     * an entitlement login action URL.
     */
    override suspend fun authenticateWithActivity(activity: ComponentActivity): AuthenticationResult {
        // Without a configuration nothing is stored and the state is unchanged.
        val baseUrl = configurationManager.appConfig?.baseUrl ?: return AuthenticationResult.FAILED
        store(PREF_TYPE, EntitlementType.OAUTH.name)
        setState(LoginState.LOGGING_IN, LoginStateChangeReason.USER)
        return try {
            // path replaces any path of the base URL and keeps its scheme and host; Uri.Builder
            // adds the leading slash.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl).buildUpon().path("entitlement/oauth/login").build()))
            AuthenticationResult.STARTED
        } catch (e: ActivityNotFoundException) {
            // No app to open the page: the type stays OAUTH, but the login ends.
            setState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
            AuthenticationResult.FAILED
        }
    }

    /**
     * A browser login refreshes its token with the refresh token; a login with user name and password has
     * its token verified, and the backend may renew it. A token the backend refuses leaves the user logged
     * in with invalid credentials.
     */
    override suspend fun refreshAccessToken(): EntitlementResult {
        // With no stored token it fails without a request and leaves the state as it is.
        val token = accessToken ?: return EntitlementResult.Failure(IllegalStateException("Not logged in"))
        return try {
            val response = when (entitlementType) {
                // A browser login without a refresh token throws here and lands in the generic
                // catch, with the state unchanged.
                EntitlementType.OAUTH -> api.refreshOAuthToken(refreshToken ?: throw IllegalStateException("No refresh token"))
                EntitlementType.NORMAL -> api.verifyLogin(token)
            }
            apply(response)
            // Marked AUTOMATIC, so isAutomaticLogin turns true; this also brings a user back from
            // LOGGED_IN_INVALID_CREDENTIALS.
            setState(LoginState.LOGGED_IN, LoginStateChangeReason.AUTOMATIC)
            EntitlementResult.Success
        } catch (e: HttpException) {
            // isAccessTokenValid turns false, and the credentials are kept for a later try.
            setState(LoginState.LOGGED_IN_INVALID_CREDENTIALS, LoginStateChangeReason.AUTOMATIC)
            EntitlementResult.Failure(apiError(e))
        } catch (e: Exception) {
            // Network and other failures change nothing.
            EntitlementResult.Failure(e)
        }
    }

    override suspend fun logout(): EntitlementResult {
        setState(LoginState.LOGGING_OUT, LoginStateChangeReason.USER)
        val result = try {
            // An HTTP error comes back as an unsuccessful Response rather than an exception, so
            // its code and message are reported; only IOException is caught.
            val response = api.logout(accessToken)
            if (response.isSuccessful) {
                EntitlementResult.Success
            } else {
                EntitlementResult.Failure(EntitlementApiError(response.code(), response.message()))
            }
        } catch (e: IOException) {
            EntitlementResult.Failure(e)
        }
        // Credentials are dropped locally whatever the backend answered, so the user ends logged
        // out even offline.
        clearCredentials()
        setState(LoginState.LOGGED_OUT, LoginStateChangeReason.USER)
        return result
    }

    override fun resetUserState() {
        clearCredentials()
        // AUTOMATIC, unlike logout: there is no backend call and no user action.
        setState(LoginState.LOGGED_OUT, LoginStateChangeReason.AUTOMATIC)
    }

    private fun apply(response: EntitlementResponse) {
        // Only the fields the response carries replace stored ones; a response with just an access
        // token keeps the refresh token and the roles.
        response.accessToken?.let { accessToken = it }
        response.refreshToken?.let { store(PREF_REFRESH_TOKEN, it) }
        response.roles?.let { userRoleManager.updateRoles(it) }
    }

    private fun clearCredentials() {
        // The login state key is left alone; each caller sets the state right after.
        listOf(PREF_ACCESS_TOKEN, PREF_REFRESH_TOKEN, PREF_LOGIN_NAME, PREF_TYPE).forEach { store(it, null) }
        userRoleManager.updateRoles(emptyList())
    }

    private fun setState(state: LoginState, reason: LoginStateChangeReason) {
        // Persisted first, so a restart sees the state the flows show.
        store(PREF_LOGIN_STATE, state.name)
        stateFlow.value = state
        // A new reason reaches the change flow even when the state stays the same.
        stateChangeFlow.value = LoginStateChange(state, reason)
        logger.debug { "Login state: $state ($reason)" }
    }

    /**
     * The error the backend's error body describes; a body that is not one gives UNKNOWN_ERROR.
     */
    private fun apiError(e: HttpException): EntitlementApiError {
        // An OkHttp body can be read only once, and string() consumes it.
        val body = e.response()?.errorBody()?.string()
        val error = try {
            // Gson gives null for a null or empty body, and that falls back to the default
            // response just as malformed JSON does.
            gson.fromJson(body, EntitlementApiErrorResponse::class.java)
        } catch (parse: Exception) {
            null
        } ?: EntitlementApiErrorResponse()
        return EntitlementApiError(error.errorCode, error.errorMessage, e)
    }

    private fun loginFailure(e: Exception): EntitlementLoginFailedException = when (e) {
        is HttpException -> apiError(e).let {
            EntitlementLoginFailedException(EntitlementErrorCode.fromCode(it.errorCode), it.errorMessage, e)
        }
        is IOException -> EntitlementLoginFailedException(EntitlementErrorCode.ERROR_NETWORK, e.message, e)
        else -> EntitlementLoginFailedException(EntitlementErrorCode.UNKNOWN_ERROR, e.message, e)
    }

    private fun stored(key: String): String? = persistentDataService.getString(key, null)

    private fun store(key: String, value: String?) {
        // Null removes the key, so a later read through stored returns null rather than an old
        // value.
        if (value == null) persistentDataService.remove(key) else persistentDataService.putString(key, value)
    }

    companion object : AppLogger() {
        /**
         * Persistent keys: renaming one loses what earlier runs stored under it.
         */
        private const val PREF_ACCESS_TOKEN = "PREF_ENTITLEMENT_ACCESS_TOKEN"
        private const val PREF_REFRESH_TOKEN = "PREF_ENTITLEMENT_REFRESH_TOKEN"
        private const val PREF_LOGIN_NAME = "PREF_ENTITLEMENT_LOGIN_NAME"
        private const val PREF_TYPE = "PREF_ENTITLEMENT_TYPE"
        private const val PREF_LOGIN_STATE = "PREF_ENTITLEMENT_LOGIN_STATE"
    }
}
