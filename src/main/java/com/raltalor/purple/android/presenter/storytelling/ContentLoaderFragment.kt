/*
 * Loads one issue through a view model keyed by the issue id, shows a progress view, and then
 * either adds a storytelling child fragment to the content container or shows an error page in a
 * web view. newInstance writes the issue fields into the arguments, and injectDependencies reads
 * them back and builds the component from the parent fragment before any injected field is used.
 * Two collectors read the view model state: the one started in onStart drives the UI on the main
 * thread, and the one started in onResume only sends tracking events. onStop cancels both and
 * saves the pager state, and onDestroy cancels the tracking scope and releases the issue.
 */
package com.raltalor.purple.android.presenter.storytelling

import presenter.BaseFragment
import presenter.ContentParams
import presenter.IssuePagerHost
import presenter.StorytellingFragmentFactory
import presenter.ViewModelFactory

import res.ColorKeys
import res.R
import res.ResourceKeys

import databinding.ContentLoaderFragmentBinding
import databinding.IssuePagerBinding

import widgets.applyStyle

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.ktx.createScope
import com.raltalor.purple.android.extensions.isAvailableInCache
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo.InitialPageInfo
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel.State
import com.raltalor.purple.android.resources.ResourcesManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.web.OnRetryListener
import com.raltalor.purple.android.ui.web.PurpleWebViewContext
import com.raltalor.purple.android.ui.web.issuepager.IssuePagerJavaScriptInterface

import events.ContentDownloadEvent
import events.ContentOpenedEvent
import events.IssueOpenedEvent

import logging.AppLogger

import model.Issue
import model.IssueIds
import model.IssueKeys

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import util.exhaustive

class ContentLoaderFragment : BaseFragment() {

    companion object : AppLogger() {
        /**
         * Copies the issue's identity, version and sharing flags into the arguments. Nothing else
         * is passed, so a recreated fragment rebuilds its configuration from this bundle alone.
         */
        fun newInstance(
            issue: Issue,
            tocStyle: TocStyle,
            tocPageLabelsEnabled: Boolean
        ): ContentLoaderFragment {
            val fragment = ContentLoaderFragment()
            val args = Bundle().apply {
                putString(ARG_ISSUE_ID, issue.id)
                putString(ARG_CONTENT_ID, issue.contentId)
                putString(ARG_CONTENT_NAME, issue.contentName)
                putInt(ARG_CONTENT_VERSION, issue.version)
                putString(ARG_CONTENT_ALIAS, issue.contentAlias)
                // Stored as an ordinal and decoded by index into TocStyle.values() in
                // injectDependencies, so reordering the enum changes what a restored fragment
                // reads.
                putInt(ARG_TOC_STYLE, tocStyle.ordinal)
                putBoolean(ARG_TOC_PAGE_LABELS_ENABLED, tocPageLabelsEnabled)
                putBoolean(ARG_PREVIEW, issue.isPreview)
                putBoolean(ARG_FORCE_CONTENT_SHARING_ENABLED, issue.isForceContentSharingEnabled)
                putBoolean(ARG_CONTENT_SHARE_ICON_DISABLED, issue.isContentShareIconDisabled)
            }
            fragment.arguments = args
            return fragment
        }

        private const val ARG_ISSUE_ID = "ARG_ISSUE_ID"

        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"

        private const val ARG_CONTENT_NAME = "ARG_CONTENT_NAME"

        private const val ARG_CONTENT_VERSION = "ARG_CONTENT_VERSION"

        private const val ARG_CONTENT_ALIAS = "ARG_CONTENT_ALIAS"

        private const val ARG_TOC_STYLE = "ARG_TOC_STYLE"

        private const val ARG_TOC_PAGE_LABELS_ENABLED = "ARG_TOC_PAGE_LABELS_ENABLED"

        private const val ARG_FORCE_CONTENT_SHARING_ENABLED = "ARG_FORCE_CONTENT_SHARING_ENABLED"

        private const val ARG_PREVIEW = "ARG_PREVIEW"

        private const val ARG_CONTENT_SHARE_ICON_DISABLED = "ARG_CONTENT_SHARE_ICON_DISABLED"
    }

    /**
     * Set in injectDependencies and used for tracking events and the component's ContentParams; it
     * is empty when the argument is missing.
     */
    private lateinit var contentName: String

    private lateinit var contentAlias: String

    private lateinit var tocStyle: TocStyle

    private var tocPageLabelsEnabled: Boolean = false

    private var forceContentSharingEnabled: Boolean = false

    private var contentShareIconDisabled: Boolean = false

    /**
     * Holds an index from goToPage while there is no child fragment yet; showIssue reads it and
     * then clears it.
     */
    private var pendingPageIndex: Int? = null

    /**
     * Holds the last Ready state that was tracked. It is compared by reference, so the same
     * instance emitted again is not tracked twice, but a new Ready instance is.
     */
    private var trackedState: State? = null

    /**
     * Holds the onStart collector so that onStop can cancel it.
     */
    private var screenCollector: Job? = null

    /**
     * Read when first used and throws when the argument is missing; injectDependencies already
     * needs it before injection.
     */
    val contentId: String by lazy {
        requireArguments().getString(ARG_CONTENT_ID) ?: throw IllegalArgumentException("No content id")
    }

    // Falls back to the bundled error page if the configured one is not available
    private val errorUrl: String by lazy {
        // Lazy, so the check runs once, on the first error, and its result is kept for the
        // fragment's lifetime.
        val url = resources.getString(ResourceKeys.CONTENT_ERROR_URL)
        val urlPath = Uri.parse(url).path
        if (appResourcesManager.exists(urlPath.orEmpty())) {
            url
        } else {
            "file:///android_asset/errors/content.html"
        }
    }

    /**
     * Kept as a single instance because onCustomDestroyView removes this exact listener from the
     * web view.
     */
    private val onErrorRetry = OnRetryListener {
        findNavController().navigateUp()
    }

    /**
     * Used as the ViewModelProvider key, so each issue gets its own view model in this fragment's
     * store.
     */
    private val issueId: String by lazy {
        requireArguments().getString(ARG_ISSUE_ID) ?: throw IllegalArgumentException("No issue id")
    }

    /**
     * Inflated on the first error and reused for later errors; onCustomDestroyView destroys its
     * web view and clears it.
     */
    private var issuePagerBinding: IssuePagerBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ContentLoaderFragmentViewModel>

    @Inject
    lateinit var storytellingFragmentFactory: StorytellingFragmentFactory

    @Inject
    lateinit var appResourcesManager: ResourcesManager

    @Inject
    lateinit var purpleWebViewContext: PurpleWebViewContext

    @Inject
    lateinit var openContentParams: OpenContentParams

    @Inject
    lateinit var kioskContext: KioskContext

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var pluginManager: PluginManager

    @Inject
    lateinit var issueContentManager: IssueContentManager

    @Inject
    lateinit var issueCleanupManager: IssueCleanupManager

    /**
     * The factory is injected, so the first access must come after injectDependencies.
     */
    private val viewModel: ContentLoaderFragmentViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[issueId, ContentLoaderFragmentViewModel::class.java]
    }

    /**
     * Supervisor job for the tracking collector; onPause and onStop cancel only its children so
     * the scope stays usable, and onDestroy cancels it for good.
     */
    private val job = SupervisorJob()

    private val scope = job createScope Dispatchers.Default

    /**
     * Adds the pager only when the container is empty and state is not saved, so a repeated Ready
     * emission after a restart does not add a second pager. Progress is hidden in every case.
     */
    private fun showIssue(downloadedIssue: Issue, downloadedIssueContentBundle: ContentBundle) {
        if (childFragmentManager.findFragmentById(R.id.container_content) == null) {
            if (!childFragmentManager.isStateSaved) {
                val initialIssueInfo = openContentParams.initialIssueInfo?.takeIf {
                    it.issueId == downloadedIssue.id
                }
                // Example: the initial info belongs to another issue, so takeIf gives null, and a
                // pending index of 3 becomes InitialPageInfo(index = 3).
                val pageInfo = initialIssueInfo?.pageInfo ?: pendingPageIndex?.let { InitialPageInfo(index = it) }
                val storytellingFragment = storytellingFragmentFactory.createFragment(
                    issue = downloadedIssue,
                    issueBundle = downloadedIssueContentBundle,
                    isCached = !downloadedIssue.needsDownload,
                    tocStyle = tocStyle,
                    tocPageLabelsEnabled = tocPageLabelsEnabled,
                    forceContentSharingEnabled = forceContentSharingEnabled,
                    contentShareIconDisabled = contentShareIconDisabled,
                    initialPageInfo = pageInfo
                )
                // An index queued by goToPage before the pager existed opens the pager there,
                // unless the initial page info gives the page.
                pendingPageIndex = null
                val fragmentManager = childFragmentManager
                // Fragment transactions have to run on the main thread, so this check fails early,
                // before the commit. The onStart collector runs on the view's lifecycleScope, which
                // uses the main thread.
                if (Looper.getMainLooper().thread != Thread.currentThread()) {
                    throw IllegalStateException("Invalid usage: Can only be called from main thread")
                }
                fragmentManager.beginTransaction().apply {
                    add(R.id.container_content, storytellingFragment)
                    commit()
                }
            }
        }
        // Runs even when no transaction was made, such as when the pager already exists.
        hideProgress()
    }

    /**
     * Any throwable from a collector is shown as an Unknown error.
     */
    private fun showError(throwable: Throwable) {
        showLoadingError(State.Error.Unknown(throwable))
    }

    private fun showProgress() {
        binding?.progress?.containerProgress?.isVisible = true
    }

    /**
     * Builds the error web view lazily on the first error, then loads the error URL with an
     * errorCode query parameter.
     */
    private fun showLoadingError(loadingError: State.Error) {
        logger.warn { "Error loading content: $loadingError" }
        hideProgress()
        // Throws when the view is gone; the onStart collector only runs while the view exists.
        val binding = requireBinding()
        val issuePagerBinding = this.issuePagerBinding ?: IssuePagerBinding.inflate(
            layoutInflater,
            binding.containerStorytellingError,
            true
        ).also { pagerBinding ->
            pagerBinding.webView.setWebViewContext(purpleWebViewContext)
            // Wired only once, when the binding is first inflated, so later errors do not register
            // the listener or interface again.
            pagerBinding.webView.addRetryListener(onErrorRetry)
            val encodedIssueId = IssueIds.encode(contentId)
            // Walk up the fragment hierarchy to the nearest issue pager host
            var host: Fragment? = parentFragment
            // Stops at the first ancestor that is an IssuePagerHost, or at null. An ancestor must
            // be one, because the cast below throws otherwise.
            while (host != null && host !is IssuePagerHost) host = host.parentFragment
            // The page reaches this object as "_issuePager". Its retry hides the error container
            // and asks the view model to retry instead of navigating up.
            pagerBinding.webView.addJavascriptInterface(
                IssuePagerJavaScriptInterface(
                    webView = pagerBinding.webView,
                    encodedIssueId = encodedIssueId,
                    host = host as IssuePagerHost,
                    onRetry = {
                        binding.containerStorytellingError.visibility = View.GONE
                        viewModel.retry()
                    }
                ),
                "_issuePager"
            )
            this.issuePagerBinding = pagerBinding
        }
        issuePagerBinding.webView.run {
            // Maps each error state to the code the error page receives; the when has no else
            // branch, so a new error type must be added here.
            val errorCode = when (loadingError) {
                State.Error.Network -> "NETWORK"
                State.Error.InsufficientSpace -> "INSUFFICIENT_SPACE"
                State.Error.ContentNotAvailable -> "CONTENT_NOT_AVAILABLE"
                State.Error.ContentCorrupt -> "CONTENT_CORRUPT"
                is State.Error.Unknown -> "UNKNOWN"
            }
            loadUrl(
                errorUrl
                    .toUri()
                    .buildUpon()
                    .appendQueryParameter("errorCode", errorCode)
                    .build()
                    .toString()
            )
        }
        binding.containerStorytellingError.isVisible = true
    }

    /**
     * Runs on the fragment's lifecycleScope, not the view's. A cached issue is tracked as opened;
     * otherwise it is tracked as a download and the stored issue is cleaned up before loading.
     * Both paths then send IssueOpenedEvent with the configured tracking settings.
     */
    private fun trackOpenIssue(downloadableIssue: Issue) {
        lifecycleScope.launch {
            if (downloadableIssue.isAvailableInCache) {
                trackingManager.track(
                    ContentOpenedEvent(
                        issueId = contentId,
                        issueName = contentName
                    )
                )
                issueContentManager.loadContent(contentId)
            } else {
                trackingManager.track(
                    ContentDownloadEvent(
                        issueId = contentId,
                        issueName = contentName
                    )
                )
                // The cleanup happens before loadContent, so that content is then loaded for an
                // issue that is not in the cache.
                issueCleanupManager.cleanUp(IssueKeys.of(contentId))
                issueContentManager.loadContent(contentId)
            }
            val config = openContentParams.trackingConfig
            trackingManager.track(
                IssueOpenedEvent(
                    contentSiteUuid = config.name,
                    issue = downloadableIssue,
                    trackingConfig = config.params
                )
            )
        }
    }

    private fun hideProgress() {
        binding?.progress?.containerProgress?.isVisible = false
    }

    /**
     * Throws when called outside the interval between onCreateView and onCustomDestroyView.
     */
    private fun requireBinding() = binding!!

    /**
     * Built in injectDependencies; other code can read it but only this class sets it.
     */
    lateinit var contentLoaderComponent: ContentLoaderComponent
        private set

    private var binding: ContentLoaderFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContentLoaderFragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Reads the arguments, builds the component and injects, in that order, because contentId is
     * needed for the component and injection needs the component.
     */
    override fun injectDependencies(context: Context) {
        val args = requireArguments()
        // The default applies only when the key is absent; the next line also turns a stored null
        // into an empty string.
        contentName = args.getString(ARG_CONTENT_NAME, "")
        contentAlias = args.getString(ARG_CONTENT_ALIAS) ?: ""
        // When the key is absent, getInt returns 0, which selects the first TocStyle.
        tocStyle = TocStyle.values()[args.getInt(ARG_TOC_STYLE)]
        tocPageLabelsEnabled = args.getBoolean(ARG_TOC_PAGE_LABELS_ENABLED, false)
        forceContentSharingEnabled = args.getBoolean(ARG_FORCE_CONTENT_SHARING_ENABLED, false)
        contentShareIconDisabled = args.getBoolean(ARG_CONTENT_SHARE_ICON_DISABLED, false)
        val parent = parentFragment
        // The component comes from the parent, so this fragment can only live directly under a
        // MultiIssueContentPresenterFragment.
        if (parent !is MultiIssueContentPresenterFragment) {
            throw IllegalStateException("parentFragment is not MultiIssueContentPresenterFragment")
        } else {
            contentLoaderComponent = parent
                .multiIssueContentPresenterComponent.builder()
                .contentParams(
                    ContentParams(
                        contentId = contentId,
                        contentName = contentName
                    )
                )
                .issueKey(IssueKeys.of(contentId))
                .build()
        }
        // Injection happens only after the component is built, so no injected field may be used
        // before injectDependencies.
        inject(contentLoaderComponent)
    }

    /**
     * Removes the retry listener and the JavaScript interface before destroying the web view, then
     * drops both bindings so the destroyed views are not reused.
     */
    override fun onCustomDestroyView() {
        super.onCustomDestroyView()
        issuePagerBinding?.let {
            it.webView.removeRetryListener(onErrorRetry)
            it.webView.removeJavascriptInterface("_issuePager")
            it.webView.destroy()
        }
        issuePagerBinding = null
        binding = null
    }

    /**
     * The progress view is visible from the start, before the first state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().progress.run {
            containerProgress.isVisible = true
            progressBar.applyStyle(ColorKeys.PROGRESS_INDICATOR)
        }
    }

    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
        // This collector runs on the Default dispatcher and only tracks, each loaded state once, so
        // a resume tracks nothing again. UI updates come from the collector started in onStart.
        viewModel.state
            .onEach { state ->
                when (state) {
                    is State.Ready -> {
                        // State instances are compared by reference, as described for
                        // trackedState.
                        if (state !== trackedState) trackOpenIssue(state.issue)
                        trackedState = state
                    }
                    else -> {
                        // nothing
                    }
                }.exhaustive
            }
            .catch {
                // The collector runs on the Default dispatcher, so the error UI is moved to the
                // main thread.
                withContext(Dispatchers.Main) { showError(it) }
            }
            .launchIn(scope)
    }

    override fun onStart() {
        super.onStart()
        // UI state is collected on the view's lifecycleScope, so the UI and transaction calls run on
        // the main thread, and only while the view they touch exists. onStop ends the collector.
        screenCollector = viewModel.state
            .onEach { state ->
                when (state) {
                    is State.Ready -> showIssue(state.issue, state.bundle)
                    is State.Error -> showLoadingError(state)
                    is State.Closed -> findNavController().navigateUp()
                    // Both the initial state and the loading state show the progress view.
                    State.Initial, State.Loading -> showProgress()
                }.exhaustive
            }.catch {
                // This runs on the view's lifecycleScope, so it is already on the main thread.
                showError(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Cancels both collectors first so that no state change reaches the UI while the pager state
     * is saved.
     */
    override fun onStop() {
        screenCollector?.cancel()
        job.cancelChildren()
        val isPreview = requireArguments().getBoolean(ARG_PREVIEW, false)
        // The safe cast gives null when the container is empty or holds another fragment type, and
        // then nothing is saved; preview issues are never saved.
        val issuePagerFragment = childFragmentManager.findFragmentById(R.id.container_content) as? IssuePagerFragment
        if (issuePagerFragment != null && !isPreview) {
            val state = issuePagerFragment.currentState()
            viewModel.saveState(state)
        }
        super.onStop()
    }

    override fun onPause() {
        // Ends the tracking collector that onResume starts, so at most one runs after each resume.
        job.cancelChildren()
        super.onPause()
    }

    override fun onDestroy() {
        // Cancels the scope for good, so no later collector can start in it; the issue key is
        // released as the fragment goes away.
        scope.cancel()
        issueCleanupManager.releaseIssue(IssueKeys.of(contentId))
        super.onDestroy()
    }

    val shareParams: Map<String, String>
        get() {
            // Without a pager, the map holds only SHARE_NAME.
            val pagerFragment = childFragmentManager.findFragmentById(R.id.container_content) as? IssuePagerFragment
            val params = pagerFragment?.sharingParams ?: emptyMap()
            return HashMap<String, String>(params.size + 1).apply {
                putAll(params)
                // Written after putAll, so this template replaces any SHARE_NAME the pager
                // provides.
                put("SHARE_NAME", "{{PUBLICATION_NAME}} - {{CONTENT_NAME}}")
            }
        }

    /**
     * Does nothing when the fragment is not added or when the child is not an IssuePagerFragment;
     * unlike goToPage, nothing is queued.
     */
    fun goToFirstPage() {
        if (isAdded) {
            (childFragmentManager.findFragmentById(R.id.container_content) as? IssuePagerFragment)?.showPage(0)
        }
    }

    /**
     * When the fragment is not added or has no child yet, the index is queued for showIssue, where
     * initial page info from openContentParams still takes precedence. A child of another type
     * ignores the call.
     */
    fun goToPage(pageIndex: Int) {
        val pager = if (isAdded) {
            childFragmentManager.findFragmentById(R.id.container_content)
        } else {
            null
        }

        if (pager == null) {
            pendingPageIndex = pageIndex
        } else if (pager is IssuePagerFragment) {
            pager.selectPage(pageIndex)
        }
    }

    fun inject(contentLoaderComponent: ContentLoaderComponent) {
        contentLoaderComponent.inject(this@ContentLoaderFragment)
    }

    /**
     * The inverse is passed to the fragment factory as isCached.
     */
    private val Issue.needsDownload: Boolean get() = !isAvailableInCache
}
