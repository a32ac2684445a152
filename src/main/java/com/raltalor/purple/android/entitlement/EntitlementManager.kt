package com.raltalor.purple.android.entitlement

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.StateFlow

interface EntitlementManager {

    enum class EntitlementType {
        NORMAL,
        OAUTH
    }

    val roles: List<String>

    /**
     * Writable so that EntitlementAuthorizationHeaderInterceptor can replace it with a token
     * returned by the backend.
     */
    var accessToken: String?

    /**
     * The refresh token of the current user.
     */
    val refreshToken: String?

    var loginName: String?

    /**
     * The type of the current entitlement.
     */
    val entitlementType: EntitlementType

    /**
     * [isLoggedIn] is true if the current user is logged in.
     */
    val isLoggedIn: Boolean

    /**
     * [isAuthorized] is true if the current user is authorized.
     */
    val isAuthorized: Boolean

    /**
     * [isAccessTokenValid] is true if the current access token is flagged as valid
     */
    val isAccessTokenValid: Boolean

    /**
     * [isAutomaticLogin] is true if the current login is an automatic login
     */
    val isAutomaticLogin: Boolean

    /**
     * [isLoggingIn] is true if a login routine is running.
     */
    val isLoggingIn: Boolean

    /**
     * [loginStateFlow] is a hot state flow of [LoginState]
     */
    val loginStateFlow: StateFlow<LoginState>

    /**
     * [loginStateChangeReasonFlow] is a hot state flow of [LoginStateChange]
     */
    val loginStateChangeReasonFlow: StateFlow<LoginStateChange>

    /**
     * Stores the credentials of the entitlement user
     */
    suspend fun storeCredentials(
        accessToken: String,
        refreshToken: String?,
        loginName: String,
        roles: List<String>
    ): EntitlementResult

    /**
     * Clears any session for the current user.
     */
    fun clearSession()

    /**
     * Executes a login with credentials.
     */
    @Throws(AlreadyLoggedInError::class, EntitlementLoginFailedException::class)
    suspend fun login(username: String, password: String): EntitlementResult

    /**
     * Authenticates a user with a [ComponentActivity]
     */
    suspend fun reauthenticateWithActivity(activity: ComponentActivity): EntitlementResult

    /**
     * Authenticates a user with a [ComponentActivity]
     */
    suspend fun authenticateWithActivity(activity: ComponentActivity): AuthenticationResult

    /**
     * Refreshes the access token with the refresh token.
     */
    suspend fun refreshAccessToken(): EntitlementResult

    /**
     * Logs out a user
     */
    suspend fun logout(): EntitlementResult

    /**
     *  Clears the internal user state
     */
    fun resetUserState()

    /**
     * [LoginState] defines the possible states of a user login
     */
    enum class LoginState {
        LOGGED_OUT,
        LOGGING_IN,
        LOGGED_IN,
        LOGGED_IN_INVALID_CREDENTIALS,
        LOGGING_OUT;

        companion object {
            @JvmStatic
            fun parse(state: String) = try {
                valueOf(state)
            } catch (e: Exception) {
                LOGGED_OUT
            }
        }
    }

    /**
     * [LoginStateChangeReason] defines the possible reasons for a login state change.
     */
    enum class LoginStateChangeReason {
        NONE,
        USER,
        AUTOMATIC;

        companion object {
            @JvmStatic
            fun parse(state: String) = try {
                valueOf(state)
            } catch (e: Exception) {
                NONE
            }
        }
    }
}
