/*
 * Signs a reader in and out through the entitlement manager of a started MainActivity, with the
 * mock server answering on port 8765. Each test enqueues token JSON or error bodies, calls login,
 * logout, refreshAccessToken or storeCredentials, and then reads the recorded requests, the state
 * flows, the roles and the token. Status requests made afterwards through the app's status manager
 * show two more things. The manager's token travels with the app's other backend calls, and a
 * token sent back in a response header replaces it. Roles are also checked on their own for
 * surviving in persistent storage.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.entitlement.AlreadyLoggedInError
import com.raltalor.purple.android.entitlement.EntitlementErrorCode
import com.raltalor.purple.android.entitlement.EntitlementLoginFailedException
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginStateChangeReason
import com.raltalor.purple.android.entitlement.EntitlementResult
import com.raltalor.purple.android.entitlement.LoginStateChange
import com.raltalor.purple.android.entitlement.PurpleUserManager
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import persistence.PersistentDataService

@RunWith(RobolectricTestRunner::class)
class EntitlementTest {
    /**
     * Started inside entitlementManager rather than here, so only tests that need the backend bind
     * the port.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /** The started app's entitlement manager, with the backend on this machine played by [server]. */
    private fun entitlementManager(): EntitlementManager {
        val app = startedApp()
        // The app's start-up finishes before the server starts and the activity is built, so the
        // queued responses are left for the test's own calls.
        awaitWithMainLooper(app.appInitializationManager.job)
        server.start(8765)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().entitlementManager
    }

    /**
     * roles is the raw inside of a JSON array, so each role needs its own quotes, as in
     * "\"ROLE_READER\""; the refresh token is derived from the access token, for example
     * "refresh-t1".
     */
    private fun tokens(access: String, roles: String = "\"ROLE_READER\"") = MockResponse().setBody(
        """{"accessToken":"$access","refreshToken":"refresh-$access","loginName":"reader","roles":[$roles]}"""
    )

    /**
     * Returns the code carried by EntitlementLoginFailedException; a login that succeeds becomes
     * an AssertionError, and any other exception passes through unchanged.
     */
    private fun EntitlementManager.loginFails(response: MockResponse): EntitlementErrorCode {
        server.enqueue(response)
        try {
            runBlocking { login("reader", "wrong") }
        } catch (e: EntitlementLoginFailedException) {
            return e.code
        }
        throw AssertionError("login did not fail")
    }

    @Test
    fun signInCarriesTheTokenUntilLogout() {
        val manager = entitlementManager()
        server.enqueue(tokens("t1"))

        assertEquals(EntitlementResult.Success, runBlocking { manager.login("reader", "secret") })
        // Credentials go to the server as a form-encoded body.
        assertEquals("username=reader&password=secret", server.takeRequest().body.readUtf8())
        assertEquals(LoginState.LOGGED_IN, manager.loginStateFlow.value)
        assertEquals(listOf("ROLE_READER"), manager.roles)

        server.enqueue(MockResponse().setBody(configJson("http://localhost:8765/", 1)))
        runBlocking { startedApp().appStatusManagerProvider.get().apply { refreshStatusSupplier() }.appStatus() }
        // The status request made after login carries the access token as "Token t1", so the token
        // reaches the app's other backend calls.
        assertEquals("Token t1", server.takeRequest().getHeader("Authorization"))

        server.enqueue(MockResponse())
        assertEquals(EntitlementResult.Success, runBlocking { manager.logout() })
        // Logout sends the token it ends.
        assertEquals("accessToken=t1", server.takeRequest().body.readUtf8())
        assertEquals(LoginState.LOGGED_OUT, manager.loginStateFlow.value)
        // After logout the roles fall back to ROLE_ANONYMOUS.
        assertEquals(listOf("ROLE_ANONYMOUS"), manager.roles)
        assertFalse(manager.isAuthorized)
    }

    @Test
    fun loginErrorsMapToTheirCodes() {
        val manager = entitlementManager()
        // A 401 with errorCode 2 maps to WRONG_PASSWORD_OR_USERNAME, while an unknown errorCode
        // (42) and a 500 without body both give UNKNOWN_ERROR.
        assertEquals(EntitlementErrorCode.WRONG_PASSWORD_OR_USERNAME, manager.loginFails(
            MockResponse().setResponseCode(401).setBody("""{"errorCode":2,"errorMessage":"Wrong username or password"}""")
        ))
        assertEquals(EntitlementErrorCode.UNKNOWN_ERROR, manager.loginFails(
            MockResponse().setResponseCode(400).setBody("""{"errorCode":42}""")
        ))
        assertEquals(EntitlementErrorCode.UNKNOWN_ERROR, manager.loginFails(MockResponse().setResponseCode(500)))
        // Failed logins leave the manager logged out.
        assertEquals(LoginState.LOGGED_OUT, manager.loginStateFlow.value)
        server.shutdown()
        // With the server shut down the call cannot connect, which maps to ERROR_NETWORK; the
        // queued response is never read.
        assertEquals(EntitlementErrorCode.ERROR_NETWORK, manager.loginFails(MockResponse()))
    }

    @Test
    fun aLoggedInUserCannotLogInAgain() {
        val manager = entitlementManager()
        server.enqueue(tokens("t1"))
        runBlocking { manager.login("reader", "secret") }
        try {
            runBlocking { manager.login("reader", "secret") }
            fail()
        } catch (e: AlreadyLoggedInError) {
            // The second login throws before any request is made: only the first login reached the
            // server.
            assertEquals(1, server.requestCount)
        }
    }

    @Test
    fun refreshVerifiesOrRenewsTheToken() {
        val manager = entitlementManager()
        server.enqueue(tokens("t1"))
        runBlocking { manager.login("reader", "secret") }
        // Drops the login request, so the next takeRequest returns the verification.
        server.takeRequest()

        server.enqueue(tokens("t2", "\"ROLE_READER\",\"ROLE_SUBSCRIBER\""))
        assertEquals(EntitlementResult.Success, runBlocking { manager.refreshAccessToken() })
        // Only the part before the first "&" is compared, so any further query parameters do not
        // matter.
        assertEquals("/v3/entitlement/verifyLogin?accessToken=t1", server.takeRequest().path?.substringBefore("&"))
        assertEquals("t2", manager.accessToken)
        assertEquals(listOf("ROLE_READER", "ROLE_SUBSCRIBER"), manager.roles)
        // A refresh is recorded as an AUTOMATIC change to LOGGED_IN.
        assertEquals(LoginStateChange(LoginState.LOGGED_IN, LoginStateChangeReason.AUTOMATIC), manager.loginStateChangeReasonFlow.value)

        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"errorCode":4}"""))
        // errorCode 4 on refresh keeps the user logged in but marks the credentials invalid, so
        // isLoggedIn stays true while isAccessTokenValid turns false.
        assertTrue(runBlocking { manager.refreshAccessToken() } is EntitlementResult.Failure)
        assertEquals(LoginState.LOGGED_IN_INVALID_CREDENTIALS, manager.loginStateFlow.value)
        assertTrue(manager.isLoggedIn)
        assertFalse(manager.isAccessTokenValid)
    }

    @Test
    fun storedCredentialsAreCheckedThenTheSessionEndsInALogin() {
        val manager = entitlementManager()
        // The answer carries only an access token, with no roles.
        server.enqueue(MockResponse().setBody("""{"accessToken":"renewed"}"""))
        runBlocking { manager.storeCredentials("web-token", "web-refresh", "reader", emptyList()) }
        // Stored credentials that pass the check leave the manager logging in and holding the
        // renewed token; with an empty role list and no roles in the answer, the roles stay
        // ROLE_ANONYMOUS.
        assertTrue(manager.isLoggingIn)
        assertEquals("renewed", manager.accessToken)
        assertEquals(listOf("ROLE_ANONYMOUS"), manager.roles)
        // clearSession ends that phase as a LOGGED_IN change made by the USER.
        manager.clearSession()
        assertEquals(LoginStateChange(LoginState.LOGGED_IN, LoginStateChangeReason.USER), manager.loginStateChangeReasonFlow.value)
        assertEquals(EntitlementManager.EntitlementType.NORMAL, manager.entitlementType)

        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"errorCode":4}"""))
        // A token the server rejects with errorCode 4, here with no refresh token, logs the
        // manager out and drops its token.
        runBlocking { manager.storeCredentials("bad-token", null, "reader", listOf("ROLE_READER")) }
        assertEquals(LoginState.LOGGED_OUT, manager.loginStateFlow.value)
        assertNull(manager.accessToken)
    }

    @Test
    fun aRenewedTokenInAResponseHeaderReplacesTheStoredOne() {
        val manager = entitlementManager()
        server.enqueue(tokens("t1"))
        runBlocking { manager.login("reader", "secret") }
        // The response sends a renewed token in its Authorization header.
        server.enqueue(MockResponse().setBody(configJson("http://localhost:8765/", 1)).setHeader("Authorization", "Token t9"))
        runBlocking { startedApp().appStatusManagerProvider.get().apply { refreshStatusSupplier() }.appStatus() }
        // The header's token, without its "Token " prefix, has replaced t1.
        assertEquals("t9", manager.accessToken)
    }

    @Test
    fun rolesAreStoredAndRestored() {
        val app = startedApp()
        // Each PurpleUserManager is a new instance, so the roles read back can only come from
        // PersistentDataService.
        PurpleUserManager(PersistentDataService(app)).updateRoles(listOf("ROLE_A", "ROLE_B"))
        assertEquals(listOf("ROLE_A", "ROLE_B"), PurpleUserManager(PersistentDataService(app)).roles.value)
        // Storing an empty list reads back as ROLE_ANONYMOUS.
        PurpleUserManager(PersistentDataService(app)).updateRoles(emptyList())
        assertEquals(listOf("ROLE_ANONYMOUS"), PurpleUserManager(PersistentDataService(app)).roles.value)
    }
}
