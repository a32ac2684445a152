package com.raltalor.purple.android

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import org.robolectric.annotation.Config
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragment
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment
import com.raltalor.purple.android.ui.ActionBarConfigOverride
import com.raltalor.purple.android.ui.web.DisplayMode
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface
import events.ContentDownloadEvent
import events.ContentOpenedEvent
import events.IssueOpenedEvent
import events.PresenterClosedEvent
import events.PresenterOpenedEvent
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import persistence.PersistentDataService
import screens.ContentScreenView
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import presenter.MultiIssueContentPresenterFragmentArgs
import res.R

@RunWith(RobolectricTestRunner::class)
class PresenterTest {
    /**
     * Bound to a fixed port in startBackend and shut down after each test, so the next test can
     * bind that port again.
     */
    private val server = MockWebServer()

    /** Issues whose content the backend has; the others answer 404. */
    private val withContent = mutableSetOf("i1", "i2", "i3")

    /** The backend's answer for a content it lacks waits for this latch. */
    private var missingContentHeld = CountDownLatch(0)

    /** The backend's catalogue waits for this latch. */
    private var catalogueHeld = CountDownLatch(0)

    @After
    fun tearDown() = server.shutdown()

    /**
     * The id doubles as contentId and alias, so deep links by issue id match. Only isPreview
     * varies; shareDialog rewrites the force-sharing flag in the returned text.
     */
    private fun issueJson(id: String, preview: Boolean = false) =
        """{"id":"$id","contentId":"$id","contentName":"Issue $id","version":1,"contentAlias":"$id","isPreview":$preview,""" +
            """"isForceContentSharingEnabled":false,"isContentShareIconDisabled":false,"publication":{"name":"Monthly"}}"""

    /**
     * The dispatcher runs on the server's thread, so latch waits block only that thread while the
     * main looper keeps running. Each wait is capped at 10 s, after which the response is sent
     * anyway.
     */
    private fun startBackend(vararg issues: String) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return when {
                    // The body is built first and then held, so the app receives the catalogue
                    // only after catalogueHeld is counted down.
                    path == "/kiosk/issues" -> MockResponse().setBody(issues.joinToString(",", "[", "]"))
                        .also { catalogueHeld.await(10, TimeUnit.SECONDS) }
                    path.endsWith("/verifyLogin") -> MockResponse().setBody("{}")
                    // Splitting on "/" yields an empty first element, so index 3 is the third
                    // segment: for /a/b/i1/content.zip it is i1. In the zip's pages.properties,
                    // page1 has a label, the alias cover and a share title, page2 only the alias
                    // middle, and page3 only a share title; the alias and share tests rely on this
                    // split.
                    path.endsWith("/content.zip") && path.split("/")[3] in withContent ->
                        MockResponse().setBody(
                            zipOf(
                                "page1.html" to "one", "page2.html" to "two", "page3.html" to "three",
                                "pages.properties" to "page1.label=Cover\npage1.alias=cover\npage1.share=The cover\npage2.alias=middle\npage3.share=Letters"
                            )
                        )
                    else -> {
                        // Only content requests wait on the latch; any other unknown path gets its
                        // 404 at once.
                        if (path.endsWith("/content.zip")) missingContentHeld.await(10, TimeUnit.SECONDS)
                        MockResponse().setResponseCode(404)
                    }
                }
            }
        }
        server.start(8765)
    }

    /**
     * Waits for app initialization to finish so the deep link is handled by a fully started app.
     * setup() runs create, start and resume.
     */
    private fun open(url: String): ActivityController<MainActivity> {
        awaitWithMainLooper(startedApp().appInitializationManager.job)
        val intent = Intent(startedApp(), MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(url))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Null whenever the nav host's current children hold no presenter, for instance after
     * navigating home.
     */
    private val MainActivity.presenter: MultiIssueContentPresenterFragment?
        get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.filterIsInstance<MultiIssueContentPresenterFragment>()?.firstOrNull()

    private val MultiIssueContentPresenterFragment.pager: ViewPager
        get() = requireView().findViewById(R.id.view_pager)

    /** Runs a second of frames (a pager's scroll settles within 600 ms), as a device's draws would. */
    private fun ViewPager.settle() = repeat(60) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        computeScroll()
    }

    /** Runs the main looper for [millis], as the app would meanwhile. */
    private fun idle(millis: Long) = runCatching { eventually(millis) { false } }

    /**
     * Null until the current issue's content has loaded and its pager is attached, and also while
     * another fragment, such as the error page, fills the container.
     */
    private fun MultiIssueContentPresenterFragment.issuePager(): IssuePagerFragment? =
        issueAdapter.getCurrentFragment()?.childFragmentManager?.findFragmentById(R.id.container_content) as? IssuePagerFragment

    /**
     * Throws while the issue list is still empty.
     */
    private fun MultiIssueContentPresenterFragment.currentIssueId() = getIssues()[getCurrentIssuePosition()].id


    /**
     * The pager's view exists only after the catalogue has loaded, the content is downloaded and
     * the pager is created, so this waits for all three.
     */
    private fun shownPresenter(activity: MainActivity): MultiIssueContentPresenterFragment {
        eventually { activity.presenter?.issuePager()?.view != null }
        return activity.presenter!!
    }

    @Test
    fun aDeepLinkShowsThePublicationsIssuesAndLoadsTheOneAskedFor() {
        startBackend(issueJson("i1"), issueJson("i2"), issueJson("i3"))
        // Page index 1 is page2.html, since the pager sorts its files by path.
        val activity = open("purple://kiosk/issue/i2/page/index/1/open").get()
        val presenter = shownPresenter(activity)

        assertEquals(R.id.presenter, activity.navController.currentDestination?.id)
        assertEquals(listOf("i1", "i2", "i3"), presenter.getIssues().map { it.id })
        assertEquals("i2", presenter.currentIssueId())
        // The pager can open before it reaches the linked page, hence the wait.
        eventually { presenter.issuePager()?.currentState()?.pageIndex == 1 }
        assertTrue(startedApp().filesDir.resolve("issues/i2/page2.html").isFile)
        val tracked = activity.trackingManager.events
        // These two events are present as soon as the pager is shown; IssueOpenedEvent can arrive
        // later, so it is polled for.
        assertTrue(tracked.contains(PresenterOpenedEvent("i2", "i2")))
        assertTrue(tracked.contains(ContentDownloadEvent("i2", "Issue i2")))
        eventually { tracked.any { it is IssueOpenedEvent && it.issue.id == "i2" } }
    }

    @Test
    fun aDeepLinkToAPageByItsIdOrAliasOpensThatPage() {
        startBackend(issueJson("i1"), issueJson("i2"), issueJson("i3"))
        // page3 is matched by page id, the file name without .html, and lands on index 2.
        val byId = shownPresenter(open("purple://kiosk/issue/i1/page/page3/open").get())
        eventually { byId.issuePager()?.currentState()?.pageIndex == 2 }
        // an issue whose content the first presenter has not loaded
        val byAlias = shownPresenter(open("purple://kiosk/issue/i3/page/alias/middle/open").get())
        eventually { byAlias.issuePager()?.currentState()?.pageIndex == 1 }
    }

    @Test
    fun aScrollOfTheIssuePagerRewindsTheLoadedNeighboursButNotTheShownIssue() {
        startBackend(issueJson("i1"), issueJson("i2"), issueJson("i3"))
        val presenter = shownPresenter(open("purple://kiosk/issue/i2/page/index/2/open").get())
        eventually { presenter.issuePager()?.currentState()?.pageIndex == 2 }
        // the pager's scroll to the linked issue ends; the loaded neighbour i3 is moved to its second page
        presenter.pager.settle()
        // Looked up anew on each call, since loader and pager fragments can be replaced while the
        // looper runs.
        val neighbour = { presenter.childFragmentManager.fragments.filterIsInstance<ContentLoaderFragment>().firstOrNull { it.contentId == "i3" } }
        val neighbourPager = { neighbour()?.childFragmentManager?.findFragmentById(R.id.container_content) as? IssuePagerFragment }
        eventually { neighbourPager()?.view != null }
        neighbour()!!.goToPage(1)
        assertEquals(1, neighbourPager()!!.currentState().pageIndex)

        // a drag that springs back
        presenter.pager.beginFakeDrag()
        // A 20 px drag towards the next issue is too short to change pages, so the pager springs
        // back to i2. The neighbour must still be rewound to its first page, while the shown issue
        // keeps page index 2.
        presenter.pager.fakeDragBy(-20f)
        presenter.pager.endFakeDrag()
        presenter.pager.settle()
        eventually { neighbourPager()?.currentState()?.pageIndex == 0 }
        assertEquals("i2", presenter.currentIssueId())
        assertEquals(2, presenter.issuePager()!!.currentState().pageIndex)
    }

    @Test
    fun aNeighbourWhoseLoadFailsAfterItsPresenterIsCoveredCrashesNothingAndShowsTheErrorOnReturn() {
        // i3 now gets a 404 that is held, so its load is still pending when the presenter is
        // covered.
        withContent -= "i3"
        missingContentHeld = CountDownLatch(1)
        startBackend(issueJson("i1"), issueJson("i2"), issueJson("i3"))
        val activity = open("purple://kiosk/issue/i2/open").get()
        val first = shownPresenter(activity)
        val neighbour = { first.childFragmentManager.fragments.filterIsInstance<ContentLoaderFragment>().firstOrNull { it.contentId == "i3" } }
        eventually { neighbour()?.view != null }
        // Taken before the presenter is covered, since the neighbour's own view is destroyed then.
        val contents = neighbour()!!.issueContentManager
        val mainThread = Thread.currentThread()
        val handler = mainThread.uncaughtExceptionHandler
        val uncaught = mutableListOf<Throwable>()
        // Exceptions on the main thread are collected rather than failing the runner; the previous
        // handler is restored in finally.
        mainThread.setUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            // a second deep link covers the first presenter while i3's content is still asked for
            assertTrue(activity.handle("purple://kiosk/issue/i1/open"))
            // Waits until the new presenter is resumed and the first one's view is gone, so the
            // failure lands on a covered presenter.
            eventually { activity.presenter.let { it !== first && it?.isResumed == true } && first.view == null }
            missingContentHeld.countDown()
            // the contents load one at a time, so once another load is done, i3's has ended
            val after = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { contents.loadContent("i2") }
            awaitWithMainLooper(after)
            // Runs anything the failed load posted to the main looper before the collected
            // exceptions are checked.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(emptyList<Throwable>(), uncaught)
        } finally {
            mainThread.uncaughtExceptionHandler = handler
        }
        // Returning to the first presenter recreates the neighbour's view, which must then show
        // the error web view.
        activity.navController.popBackStack()
        eventually { neighbour()?.view?.findViewById<android.webkit.WebView>(R.id.web_view) != null }
    }

    @Test
    fun presenterUrlsMoveThePager() {
        startBackend(issueJson("i1"), issueJson("i2"), issueJson("i3"))
        val activity = open("purple://kiosk/issue/i1/open").get()
        val presenter = shownPresenter(activity)

        // Stepping from i1 gives i2, show/i3 jumps to i3, next at the last issue stays on i3, and
        // previous goes back to i2.
        assertTrue(activity.handle("purple://presenter/issue/next"))
        assertEquals("i2", presenter.currentIssueId())
        assertTrue(activity.handle("purple://presenter/issue/show/i3"))
        assertEquals("i3", presenter.currentIssueId())
        assertTrue(activity.handle("purple://presenter/issue/next"))
        assertEquals("i3", presenter.currentIssueId())
        assertTrue(activity.handle("purple://presenter/issue/previous"))
        assertEquals("i2", presenter.currentIssueId())
        // a sign-in whose success URL returns the presenter from pushed content to its issue pager
        presenter.showContentFragment(androidx.fragment.app.Fragment())
        eventually { presenter.childFragmentManager.backStackEntryCount == 1 }
        // The success_url is URL-encoded pkapp:action/presentCurrentIssue; handling the sign-in
        // must pop that entry.
        assertTrue(activity.handle("purple://entitlement/login?token=t1&roles=ROLE_A&success_url=pkapp%3Aaction%2FpresentCurrentIssue"))
        assertEquals(0, presenter.childFragmentManager.backStackEntryCount)
        // Called on the presenter's own handler: an unknown presenter path is reported as not
        // handled.
        assertFalse(handle(presenter::handleActionUrl, "purple://presenter/other"))
    }

    @Test
    fun theCurrentIssueIsRestoredAfterRecreation() {
        startBackend(issueJson("i1"), issueJson("i2"), issueJson("i3"))
        val controller = open("purple://kiosk/issue/i1/open")
        // Position 2 is i3 in the catalogue's order.
        shownPresenter(controller.get()).setCurrentIssuePosition(2)
        controller.recreate()
        // The recreated activity has a new presenter, so it is read again from the controller.
        eventually { controller.get().presenter?.getIssues()?.isNotEmpty() == true }
        assertEquals("i3", controller.get().presenter!!.currentIssueId())
    }

    @Test
    fun anIssueTheCatalogueLacksClosesThePresenter() {
        startBackend(issueJson("i1"))
        val activity = open("purple://kiosk/issue/missing/open").get()
        // Waiting for a request keeps the check from passing on the home destination before the
        // catalogue was even asked for.
        eventually { server.requestCount > 0 && activity.navController.currentDestination?.id == R.id.home }
        assertNull(activity.presenter)
        // The close event carries the asked-for id as both values, as no issue was found.
        assertTrue(activity.trackingManager.events.contains(PresenterClosedEvent("missing", "missing")))
    }

    @Test
    fun aContentTheBackendLacksShowsTheErrorPageAndRetryLoadsAgain() {
        // i1 is listed in the catalogue but its content answers 404.
        withContent -= "i1"
        startBackend(issueJson("i1"))
        val activity = open("purple://kiosk/issue/i1/open").get()
        eventually { activity.presenter?.issueAdapter?.getCurrentFragment()?.view?.findViewById<android.webkit.WebView>(R.id.web_view) != null }
        val loader = activity.presenter!!.issueAdapter.getCurrentFragment()!!
        val error = loader.requireView().findViewById<android.webkit.WebView>(R.id.web_view)
        assertEquals(
            "file:///android_asset/errors/content.html?errorCode=CONTENT_NOT_AVAILABLE",
            org.robolectric.Shadows.shadowOf(error).lastLoadedUrl
        )
        // The error page's button reaches the app through the _issuePager JavaScript interface,
        // which needs JavaScript enabled.
        assertTrue(error.settings.javaScriptEnabled)

        // Content is served again, so the retry can succeed and a pager appears.
        withContent += "i1"
        // the error page's "Try again" button
        (org.robolectric.Shadows.shadowOf(error).getJavascriptInterface("_issuePager") as IssuePagerJavaScriptInterface).retry()
        eventually { activity.presenter?.issuePager() != null }
    }

    @Test
    fun aStopAndStartOfTheScreenLeavesOneCollectorSoARetryShowsTheErrorOnce() {
        withContent -= "i1"
        startBackend(issueJson("i1"))
        val controller = open("purple://kiosk/issue/i1/open")
        eventually { controller.get().presenter?.issueAdapter?.getCurrentFragment()?.view?.findViewById<android.webkit.WebView>(R.id.web_view) != null }
        // A full stop and start cycle, after which only one collector of the load state may
        // remain.
        controller.pause().stop().start().resume()
        val error = controller.get().presenter!!.issueAdapter.getCurrentFragment()!!.requireView().findViewById<android.webkit.WebView>(R.id.web_view)
        var loads = 0
        // Set after the first error page, so only pages shown from here on are counted, each
        // through a title callback.
        error.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onReceivedTitle(view: android.webkit.WebView, title: String?) {
                loads++
            }
        }
        org.robolectric.Shadows.shadowOf(error).performSuccessfulPageLoadClientCallbacks()

        (org.robolectric.Shadows.shadowOf(error).getJavascriptInterface("_issuePager") as IssuePagerJavaScriptInterface).retry()
        eventually { loads > 0 }
        // Gives a second collector time to show the error again before exactly one is asserted.
        idle(300)
        assertEquals(1, loads)
    }

    @Test
    fun aPauseAndResumeTracksTheShownIssueNoMore() {
        startBackend(issueJson("i1"))
        val controller = open("purple://kiosk/issue/i1/open")
        val tracked = controller.get().trackingManager.events
        eventually { tracked.any { it is IssueOpenedEvent } }
        // Screen-view events are left out of the comparison, since a resume may report them again.
        val before = tracked.filter { it !is ContentScreenView }
        controller.pause().resume()
        // Leaves time for any extra event to be tracked before comparing.
        idle(500)
        assertEquals(before, tracked.filter { it !is ContentScreenView })
    }

    @Test
    fun shareParametersWhileTheIssuesLoadNameNoPublication() {
        catalogueHeld = CountDownLatch(1)
        startBackend(issueJson("i1"))
        val activity = open("purple://kiosk/issue/i1/open").get()
        eventually { activity.presenter?.view != null }
        // Before the catalogue arrives, the presenter has no issue to name, so the map is empty.
        assertEquals(emptyMap<String, String>(), activity.presenter!!.getShareParameters())
        catalogueHeld.countDown()
        // Monthly is the publication name in issueJson.
        assertEquals("Monthly", shownPresenter(activity).getShareParameters()["PUBLICATION_NAME"])
    }

    @Test
    fun goingToAPageBeforeThePagerExistsOpensItThere() {
        startBackend(issueJson("i1"))
        val activity = open("purple://kiosk/issue/i1/open").get()
        eventually { activity.presenter?.issueAdapter?.getCurrentFragment() != null }
        val loader: ContentLoaderFragment = activity.presenter!!.issueAdapter.getCurrentFragment()!!
        // The loader has no pager yet, so this call must not fail.
        loader.goToPage(2)
        eventually { activity.presenter!!.issuePager() != null }
        loader.goToPage(1)
        // Once the pager exists, goToPage reaches it at once, as this assert, made without
        // polling, shows.
        assertEquals(1, activity.presenter!!.issuePager()!!.currentState().pageIndex)
    }

    @Test
    fun theReadingStateIsSavedOnStopButNotForPreviews() {
        startBackend(issueJson("i1"), issueJson("p1", preview = true))
        // Added after the server starts, which works because the dispatcher reads the set on each
        // request.
        withContent += "p1"
        val controller = open("purple://kiosk/issue/i1/open")
        shownPresenter(controller.get()).issueAdapter.getCurrentFragment()!!.goToPage(2)
        controller.pause().stop()
        val stored = PersistentDataService(startedApp())
        // -1 is the default, so any other value means the state was stored.
        assertEquals(2, stored.getInt("reading_state_i1", -1))

        controller.start().resume()
        val presenter = controller.get().presenter!!
        // Position 1 is p1, the preview, in the catalogue's order.
        presenter.setCurrentIssuePosition(1)
        eventually { presenter.issuePager()?.view != null && presenter.currentIssueId() == "p1" }
        presenter.issueAdapter.getCurrentFragment()!!.goToPage(1)
        controller.pause().stop()
        // Still the default, so nothing was stored for the preview.
        assertEquals(-1, stored.getInt("reading_state_p1", -1))
    }

    @Test
    fun theActionBarFollowsThePresenterMode() {
        startBackend(issueJson("i1"))
        val activity = open("purple://kiosk/issue/i1/open").get()
        val issues = shownPresenter(activity)
        // A presenter opened by deep link is modal, shows the action bar and has no shadow.
        assertEquals(DisplayMode.MODAL, issues.getDisplayMode())
        assertFalse(issues.getActionBarConfig()!!.showActionBarShadow)
        assertTrue(issues.isActionBarVisible())

        // These extras open a second presenter in articles mode with an action bar override.
        val extras = Bundle().apply {
            putString("content_presenter", "articles")
            putParcelable("config_action_bar_override", ActionBarConfigOverride(absoluteTop = false, absoluteBottom = true))
        }
        val params = OpenContentParams(OpenContentParams.InitialIssueInfo("i1", null), OpenContentParams.TrackingConfig("t", emptyMap(), "g", "c"))
        activity.navController.navigate(R.id.presenter, MultiIssueContentPresenterFragmentArgs(extras, params).toBundle())
        // Waits for the new presenter to resume, distinct from the first one.
        eventually { activity.presenter?.let { it !== issues && it.isResumed } == true }
        val articles = activity.presenter!!.getActionBarConfig()!!
        // The override's absoluteTop and absoluteBottom values come through, and articles mode
        // adds auto-hide and embedded display.
        assertFalse(articles.absoluteTop)
        assertTrue(articles.absoluteBottom)
        assertTrue(articles.autoHideActionBar)
        assertEquals(DisplayMode.EMBEDDED, activity.presenter!!.getDisplayMode())
    }

    @Test
    fun aCachedIssueIsTrackedAsOpened() {
        startBackend(issueJson("i1"))
        // This first activity downloads i1's content into the files directory.
        val first = open("purple://kiosk/issue/i1/open")
        shownPresenter(first.get())
        first.pause().stop().destroy()
        // A fresh activity for the same link finds the content already on disk and must still
        // track the issue as opened.
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(startedApp(), MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse("purple://kiosk/issue/i1/open"))
        ).setup().get()
        shownPresenter(activity)
        eventually { activity.trackingManager.events.contains(ContentOpenedEvent("i1", "Issue i1")) }
        assertNotNull(activity.presenter)
    }

    /** The share dialog, opened by the renderer's share action on page [page] of issue i1. */
    private fun shareDialog(page: Int = 0, sharingForAll: Boolean = false): MultiPageShareDialogFragment {
        // Rewrites the flag in the catalogue JSON, so the pager is built with sharing for all
        // pages on or off.
        startBackend(issueJson("i1").replace("\"isForceContentSharingEnabled\":false", "\"isForceContentSharingEnabled\":$sharingForAll"))
        val activity = open("purple://kiosk/issue/i1/page/index/$page/open").get()
        val pager = shownPresenter(activity).issuePager()!!
        eventually { pager.currentState().pageIndex == page }
        // The share button selects the current page in the dialog it opens.
        pager.requireView().findViewById<View>(R.id.share).performClick()
        eventually { pager.childFragmentManager.findFragmentByTag(MultiPageShareDialogFragment.TAG)?.view != null }
        return pager.childFragmentManager.findFragmentByTag(MultiPageShareDialogFragment.TAG) as MultiPageShareDialogFragment
    }

    /**
     * Measured at an exact 1000 px width with an unspecified height, then laid out, since no
     * layout pass runs here; only then do view holders exist for findViewHolderForAdapterPosition.
     */
    private val MultiPageShareDialogFragment.tiles: RecyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.pages).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
            layout(0, 0, 1000, 1000)
        }

    @Test
    fun sharingTwoPagesStartsOneShareIntentWithBothTexts() {
        val dialog = shareDialog(page = 2)
        val activity = dialog.requireActivity()
        // Opened on page index 2, page3 is preselected. page2 is absent because it has no share
        // title. Aliased pages are named by alias.
        assertEquals(listOf("cover" to false, "page3" to true), dialog.pages.map { (it.alias ?: it.id) to it.selected })

        // Tile 0 is the cover; clicking it adds it to the selection.
        dialog.tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.share).performClick()

        val shared = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_SEND, shared.intent.action)
        // Each line is a page's share title, then its link: by alias for the cover, by page id for
        // page3, with lines joined by a newline.
        assertEquals(
            "The cover: purple://kiosk/issue/i1/page/alias/cover/open\nLetters: purple://kiosk/issue/i1/page/page3/open",
            shared.intent.getStringExtra(Intent.EXTRA_TEXT)
        )
        // An OK result from the share chooser closes the dialog.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(shared.intent, android.app.Activity.RESULT_OK, null)
        eventually { !dialog.isAdded }
    }

    @Test
    fun pagesWithoutSharingDataAreLeftOutUnlessAllMayBeShared() {
        // Only page1 and page3 have a share title in pages.properties.
        assertEquals(listOf("page1", "page3"), shareDialog().pages.map { it.id })
    }

    @Test
    fun allPagesWhenSharingIsEnabledForAll() {
        // With sharing forced for all, page2 is listed too despite having no share title.
        assertEquals(listOf("page1", "page2", "page3"), shareDialog(sharingForAll = true).pages.map { it.id })
    }

    @Test
    fun shareIsDimmedAndSharesNothingWhileNoPageIsSelected() {
        val dialog = shareDialog()
        val share = dialog.requireView().findViewById<View>(R.id.share)
        assertEquals(1f, share.alpha)
        // The dialog opened on page 0, so this click deselects the only selected page.
        dialog.tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        eventually { share.alpha == 0.6f }
        share.performClick()
        // With nothing selected, share starts no activity and leaves the dialog open.
        assertNull(org.robolectric.Shadows.shadowOf(dialog.requireActivity()).nextStartedActivityForResult)
        assertTrue(dialog.isAdded)
    }

    @Test
    fun threeColumnsOnAPhoneInPortrait() {
        // No qualifiers given means the default phone in portrait.
        assertEquals(3, (shareDialog().tiles.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    @Config(qualifiers = "land")
    fun fiveColumnsOnAPhoneInLandscape() {
        assertEquals(5, (shareDialog().tiles.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    @Config(qualifiers = "sw600dp-port")
    fun twoColumnsOnATabletInPortrait() {
        assertEquals(2, (shareDialog().tiles.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    @Config(qualifiers = "sw600dp-land")
    fun threeColumnsOnATabletInLandscape() {
        assertEquals(3, (shareDialog().tiles.layoutManager as GridLayoutManager).spanCount)
    }
}
