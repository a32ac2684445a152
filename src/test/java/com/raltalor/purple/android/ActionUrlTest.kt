/*
 * Robolectric tests that drive MainActivity with action URLs and login changes against a local
 * MockWebServer, checking the stored login state, tracked events, started browser intents and the
 * navigation destination. Each test begins with launch, which points the app at the server through
 * a fresh app status, then queues the test's responses in the order the app requests them;
 * requestCount includes that status fetch.
 */
package com.raltalor.purple.android

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.entitlement.EntitlementManager.LoginState
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo.InitialPageInfo
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo.InitialPageInfo.InitialElementInfo
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo.InitialPageInfo.InitialElementInfo.ContentElementAlignment
import events.LoginFailedEvent
import events.LoginSucceededEvent
import kotlinx.coroutines.runBlocking
import login.LoginRoutes
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R
import urls.UrlPatterns

@RunWith(RobolectricTestRunner::class)
class ActionUrlTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server, shut down
     * afterwards.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    /**
     * The started app's MainActivity, launched with [url] as its intent's data, the backend played by
     * [server]: its app status gives the kiosk's [entitlement] settings, then it answers [responses].
     */
    private fun launch(url: String? = null, entitlement: String = "{}", vararg responses: MockResponse): MainActivity {
        val app = startedApp()
        awaitWithMainLooper(app.appInitializationManager.job)
        // The port is fixed to match the baseUrl in the status body, against which later requests
        // are resolved.
        server.start(8765)
        configure(entitlement)
        // Queued after configure, so the status fetch takes its own body first; responses are
        // served in queue order.
        responses.forEach { server.enqueue(it) }
        val intent = Intent(app, MainActivity::class.java)
        if (url != null) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(url)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun configure(entitlement: String) {
        server.enqueue(MockResponse().setBody("""{"baseUrl":"http://localhost:8765/","resourcesLastModified":1,"entitlement":$entitlement}"""))
        // Refreshing the supplier, then awaiting appStatus, fetches the status now and consumes
        // the queued body.
        runBlocking { startedApp().appStatusManagerProvider.get().apply { refreshStatusSupplier() }.appStatus() }
        // Drops the status request from the recorded queue so a test's takeRequest sees the next
        // one; requestCount still counts it.
        server.takeRequest()
    }


    /**
     * Pops the next started activity, so each call sees a later one; null when none was started.
     */
    private fun nextBrowserUrl(): String? = shadowOf(startedApp()).nextStartedActivity?.data?.toString()

    @Test
    fun anEntitlementLoginUrlStoresTheCredentialsThenFollowsTheSuccessUrl() {
        // The roles hold an empty item and the success URL is percent-encoded; the one body
        // answers the next backend request.
        val activity = launch(
            "purple://entitlement/login?token=t1&roles=ROLE_A,,ROLE_B&login_name=reader" +
                "&success_url=purple%3A%2F%2Fentitlement%2Floginpage",
            responses = arrayOf(MockResponse().setBody("{}"))
        )
        eventually { activity.trackingManager.events.isNotEmpty() }

        assertEquals(LoginState.LOGGED_IN, activity.entitlementManager.loginStateFlow.value)
        // The empty item between the commas is dropped: ROLE_A,,ROLE_B gives two roles.
        assertEquals(listOf("ROLE_A", "ROLE_B"), activity.entitlementManager.roles)
        assertEquals("reader", activity.entitlementManager.loginName)
        assertTrue(activity.trackingManager.events.single() is LoginSucceededEvent)
        assertTrue(nextBrowserUrl()!!.startsWith("http://localhost:8765/entitlement/oauth/login?"))
    }

    @Test
    fun credentialsTheBackendRefusesAreALoginFailure() {
        // A 401 with an error code in its body: exactly one failure is tracked and the user stays
        // logged out.
        val activity = launch(
            "purple://entitlement/login?token=bad&roles=ROLE_A",
            responses = arrayOf(MockResponse().setResponseCode(401).setBody("""{"errorCode":4}"""))
        )
        eventually { activity.trackingManager.events.isNotEmpty() }
        assertTrue(activity.trackingManager.events.single() is LoginFailedEvent)
        assertEquals(LoginState.LOGGED_OUT, activity.entitlementManager.loginStateFlow.value)
    }

    @Test
    fun anEntitlementLoginUrlWithoutTokenOrRolesChangesNothing() {
        val activity = launch()
        assertTrue(activity.handle("purple://entitlement/login?roles=ROLE_A"))
        assertTrue(activity.handle("purple://entitlement/login?token=t1"))
        assertNull(activity.entitlementManager.accessToken)
        // Both URLs count as handled, yet only the status fetch reached the server: no login
        // request was sent.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aLogoutUrlWhileLoggedOutOpensTheLoginPageAndSyncsTheKiosk() {
        launch("purple://entitlement/logout", responses = arrayOf(MockResponse().setBody("[]")))
        // Request one is the status fetch, request two the kiosk sync this logout causes.
        eventually { server.requestCount == 2 }
        assertEquals("/kiosk/issues", server.takeRequest().requestUrl?.encodedPath)
        // Compared whole, so the page opened after this logout carries no query string.
        assertEquals("http://localhost:8765/entitlement/oauth/login", nextBrowserUrl())
    }

    @Test
    fun aLogoutUrlShowsTheLoginScreenWhenLoginIsRequired() {
        val activity = launch(
            "purple://entitlement/logout?success_url=purple://kiosk/start",
            """{"loginRequired":true,"startLoginEnabled":true,"loginMode":"app"}""",
            MockResponse().setBody("[]")
        )
        eventually { activity.navController.currentDestination?.id == R.id.login }
        assertEquals(LoginMode.APP_START_LOGIN.name, activity.navController.currentBackStackEntry?.arguments?.getString("loginMode"))
    }

    @Test
    fun aLoginPageUrlOpensTheBrowserWithTheAuthParameters() {
        val activity = launch("purple://entitlement/loginpage?success_url=purple://kiosk/start")
        eventually { shadowOf(startedApp()).peekNextStartedActivity() != null }
        val url = Uri.parse(nextBrowserUrl())
        assertEquals("/entitlement/oauth/login", url.path)
        // The action URL's success_url reaches the login page as successURL, next to the
        // parameters appendAuthParameters adds.
        assertEquals("purple://kiosk/start", url.getQueryParameter("successURL"))
        assertEquals(activity.purpleManagerRequestUrlBuilder.defaultParameters()["app_version"], url.getQueryParameter("app_version"))
        assertEquals(startedApp().deviceIdManagerProvider.get().deviceId, url.getQueryParameter("device_id"))
    }

    @Test
    fun unsupportedUrlsAreNotHandledAndDisallowedOnesAreDropped() {
        val activity = launch()
        // Kiosk URLs are allowed, but no handler supports this one; a web URL is not the app's.
        assertFalse(activity.handle("purple://kiosk/unknown"))
        assertFalse(activity.handle("https://example.org/"))
        // Handled but dropped, with no browser opened: neither URL matches an allowed pattern.
        assertTrue(activity.handle("pkapp://anything"))
        assertTrue(activity.handle("purple://elsewhere/loginpage"))
        assertNull(nextBrowserUrl())
    }

    @Test
    fun supportedUrlsFollowTheKioskConfiguration() {
        val activity = launch()
        val handler = activity.entitlementActionUrlHandler
        assertEquals(4, handler.supportedActionUrls.value.size)

        configure("""{"loginMode":"app"}""")
        // Only login and logout remain, so a loginpage URL goes unhandled.
        eventually { handler.supportedActionUrls.value == listOf(UrlPatterns.ENTITLEMENT_LOGIN, UrlPatterns.ENTITLEMENT_LOGOUT) }
        assertFalse(activity.handle("purple://entitlement/loginpage"))

        // With entitlement disabled no pattern is left, and even a complete login URL goes
        // unhandled.
        configure("""{"enabled":false}""")
        eventually { handler.supportedActionUrls.value.isEmpty() }
        assertFalse(activity.handle("purple://entitlement/login?token=t1&roles=ROLE_A"))
    }

    @Test
    fun loginStateChangesLeadToTheLoginScreenWhenLoginIsRequired() {
        val activity = launch(entitlement = """{"loginRequired":true,"startLoginEnabled":true,"loginMode":"app"}""")
        // Queued before the call, since runBlocking waits for the login, which needs this answer.
        server.enqueue(MockResponse().setBody("""{"accessToken":"t1","roles":["ROLE_A"]}"""))
        runBlocking { activity.entitlementManager.login("reader", "secret") }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.home, activity.navController.currentDestination?.id)

        server.enqueue(MockResponse())
        runBlocking { activity.entitlementManager.logout() }
        eventually { activity.navController.currentDestination?.id == R.id.login }
        // A logout with login required leads to the start login, not the relogin.
        assertEquals(LoginMode.APP_START_LOGIN.name, activity.navController.currentBackStackEntry?.arguments?.getString("loginMode"))
    }

    @Test
    fun credentialsThatExpireByThemselvesLeadToTheRelogin() {
        // Default settings: login is not required, yet expired credentials still bring up the
        // login screen.
        val activity = launch()
        server.enqueue(MockResponse().setBody("""{"accessToken":"t1","roles":["ROLE_A"]}"""))
        runBlocking { activity.entitlementManager.login("reader", "secret") }
        server.enqueue(MockResponse().setResponseCode(401))
        runBlocking { activity.entitlementManager.refreshAccessToken() }
        eventually { activity.navController.currentDestination?.id == R.id.login }
        assertEquals(LoginMode.RELOGIN.name, activity.navController.currentBackStackEntry?.arguments?.getString("loginMode"))
    }

    @Test
    fun navigatingToTheShownDestinationRefreshesIt() {
        val activity = launch()
        val navController = activity.navController
        // The first call navigates; idling the looper creates the fragment's view before the
        // password is typed.
        assertTrue(navController.navigateOrRefresh(activity, LoginRoutes.route(LoginMode.MANUAL_LOGIN)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val password = activity.findViewById<EditText>(R.id.login_password).apply { setText("typed") }
        val entry = navController.currentBackStackEntry

        // Same route and arguments: the entry stays and LoginFragment.refresh clears the typed
        // password.
        assertTrue(navController.navigateOrRefresh(activity, LoginRoutes.route(LoginMode.MANUAL_LOGIN)))
        assertEquals(entry, navController.currentBackStackEntry)
        assertEquals("", password.text.toString())

        assertTrue(navController.navigateOrRefresh(activity, LoginRoutes.route(LoginMode.RELOGIN)))
        assertTrue(entry != navController.currentBackStackEntry)
    }

    @Test
    fun deepLinksGiveTheirPage() {
        fun parse(url: String) = DeepLinkParser.parse(Uri.parse(url))
        // A page is found by id, by alias or by index; the first two are the forms SharingManager
        // puts into share links.
        assertEquals(InitialPageInfo(pageId = "p7"), parse("purple://kiosk/issue/i1/page/p7/open"))
        assertEquals(InitialPageInfo(alias = "cover"), parse("purple://kiosk/issue/i1/page/alias/cover/open"))
        assertEquals(InitialPageInfo(index = 2), parse("purple://kiosk/issue/i1/page/index/2/open"))
        // The URL fragment names an element and align=center its alignment; with no page given,
        // the index is 0.
        assertEquals(
            InitialPageInfo(index = 0, elementInfo = InitialElementInfo("e1", ContentElementAlignment.CENTER)),
            parse("purple://kiosk/issue/i1/open?align=center#e1")
        )
        assertEquals(
            InitialPageInfo(pageId = "p7", elementInfo = InitialElementInfo("e1", ContentElementAlignment.TOP_LEFT)),
            parse("purple://kiosk/issue/i1/page/p7/open#e1")
        )
        // Null for an issue URL with neither page nor element, and for a non-issue URL.
        assertNull(parse("purple://kiosk/issue/i1/open"))
        assertNull(parse("purple://kiosk/other"))
    }
}
