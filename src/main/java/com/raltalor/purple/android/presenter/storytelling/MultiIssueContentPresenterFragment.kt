/*
 * Shows a list of issues in a ViewPager, one content fragment per issue from a factory, and stacks
 * further content fragments on a child back stack above the pager. Issues arrive as view model
 * events. On arrival the adapter list is replaced, the progress bar is hidden and the pager moves
 * to the restored or initial issue. An optional starting page waits in the adapter until the
 * matching fragment becomes primary. Page selections are republished as a flow, and action URLs
 * move between issues while the fragment is resumed. The action bar config depends on presenter
 * mode, orientation and an override in the arguments, and it also decides the display mode.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager

import com.raltalor.purple.android.BindingProvider
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlHandler
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.lifecycle.launchOnViewLifecycle
import com.raltalor.purple.android.menu.OptionsMenuManager
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragmentViewModel.Event
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ActionBarConfigOverride
import com.raltalor.purple.android.ui.web.DisplayMode
import com.raltalor.purple.android.ui.web.DisplayModeProvider

import events.PresenterClosedEvent
import events.PresenterOpenedEvent

import logging.AppLogger

import model.Issue

import pager.BaseFragmentPagerAdapter

import presenter.BaseFragment
import presenter.MultiIssueContentPresenterFragmentArgs
import presenter.MultiIssuePresenter
import presenter.PageSelectedEvent
import presenter.StorytellingFragmentFactory
import presenter.ViewModelFactory

import res.R

import screens.ContentScreenView

import urls.ActionUrlPatterns

import util.isTablet
import util.replaceFragment

import widgets.setIndeterminateColor

import java.util.Collections
import java.util.regex.Pattern
import javax.inject.Inject

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Acts as its own pager and back-stack listener. The pager listener lives from onCustomViewCreated
 * to onCustomDestroyView, and the back-stack listener from onCreate to onDestroy.
 */
open class MultiIssueContentPresenterFragment :
    BaseFragment(),
    FragmentManager.OnBackStackChangedListener,
    ViewPager.OnPageChangeListener,
    ActionUrlHandler,
    MultiIssuePresenter,
    DisplayModeProvider {
    /**
     * Supplies the logger used when no issue can be shown.
     */
    companion object : AppLogger()

    @Inject
    lateinit var optionsMenuManager: OptionsMenuManager

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    /**
     * Switches behaviour between ISSUES and ARTICLES in getActionBarConfig and onPageSelected.
     */
    @Inject
    lateinit var presenterMode: PresenterMode

    @Inject
    lateinit var issueContentManager: IssueContentManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MultiIssueContentPresenterFragmentViewModel>

    /**
     * Created in onCreate; its events are collected once the view exists.
     */
    private lateinit var viewModel: MultiIssueContentPresenterFragmentViewModel

    /**
     * Assigned in onCreate, so any access before then throws UninitializedPropertyAccessException.
     */
    lateinit var issueAdapter: IssuePagerAdapter

    /**
     * The extras carry content_presenter and the action bar override; openContentParams carries
     * the tracking ids and the initial issue info.
     */
    private val args by navArgs<MultiIssueContentPresenterFragmentArgs>()

    /**
     * With one slot of extra buffer and no replay, tryEmit in onPageSelected never suspends. An event is
     * dropped when no collector is subscribed, or when a collector has not yet taken the previous
     * event.
     */
    private val pageChanges = MutableSharedFlow<PageSelectedEvent>(
        extraBufferCapacity = 1,
    )

    /**
     * Restored from saved state and never cleared, so every IssuesLoaded event prefers it over the
     * view model's initialIssueId.
     */
    private var currentIssueId: String? = null

    private var tracked: Boolean = false

    /**
     * Built and assigned only in injectDependencies, and only when the context is a
     * BindingProvider; otherwise it stays uninitialized.
     */
    lateinit var multiIssueContentPresenterComponent: MultiIssueContentPresenterComponent
        private set

    /**
     * handleActionUrl checks these same four; the first entry is matched there by plain string
     * equality rather than through the pattern.
     */
    override val supportedActionUrls: MutableStateFlow<List<Pattern>> = MutableStateFlow(
        listOf(
            Pattern.compile("pkapp:action/presentCurrentIssue"),
            ActionUrlPatterns.PREVIOUS_ISSUE,
            ActionUrlPatterns.NEXT_ISSUE,
            ActionUrlPatterns.SHOW_ISSUE,
        ),
    )

    /**
     * Read-only view of pageChanges, handed out by getPageSelectedEvents.
     */
    private val pageChangeFlow: Flow<PageSelectedEvent> = pageChanges

    /**
     * Set in onCustomViewCreated and cleared in onCustomDestroyView, so every user checks for null
     * and does nothing without a view.
     */
    private var viewPager: ViewPager? = null

    private var progressBar: ProgressBar? = null

    @Inject
    lateinit var storytellingFragmentFactory: StorytellingFragmentFactory

    /**
     * Once scrolling settles, every loaded content fragment but the visible one is returned to its
     * first page.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            childFragmentManager.fragments.forEach { fragment ->
                if (fragment is ContentLoaderFragment && fragment != issueAdapter.getCurrentFragment()) {
                    fragment.goToFirstPage()
                }
            }
        }
    }

    /**
     * Invalidating the menu lets the options be rebuilt for the new page. In ARTICLES mode the
     * current fragment is also sent to page 0.
     */
    override fun onPageSelected(position: Int) {
        requireActivity().invalidateOptionsMenu()
        if (presenterMode == PresenterMode.ARTICLES) {
            issueAdapter.getCurrentFragment()?.goToPage(0)
        }
        // The Boolean result of tryEmit is ignored, so a dropped event is lost silently.
        pageChanges.tryEmit(PageSelectedEvent(position))
    }

    /**
     * Pairs with the registration in onResume, so action URLs reach this fragment only while it is
     * resumed.
     */
    override fun onPause() {
        actionUrlManager.removeActionUrlHandler(this)
        super.onPause()
    }

    /**
     * Returns null whenever content sits on the child back stack. getDisplayMode then gives
     * EMBEDDED and isActionBarVisible gives true. Each override field that is null falls back to
     * the per-mode default below.
     */
    override fun getActionBarConfig(): ActionBarConfig? {
        if (childFragmentManager.backStackEntryCount > 0) {
            return null
        }
        val context = requireContext()
        val isPortrait = context.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        // False only for a portrait tablet; a portrait phone or a landscape tablet gets true.
        val showStatusBar = !(isPortrait && isTablet(context))
        val deviceSpecificConfig = args.extras.getParcelable<ActionBarConfigOverride>(
            "config_action_bar_override",
        )
        return when (presenterMode) {
            PresenterMode.ISSUES -> {
                // One flag flips three settings. When it is true, the action bar is hidden and not
                // auto-hidden, and its shadow is shown.
                val disableAbsoluteLeftAndRight = resources.getBoolean(core.R.bool.disable_absolute_left_and_right)
                val absoluteTop = deviceSpecificConfig?.absoluteTop ?: true
                val absoluteBottom = deviceSpecificConfig?.absoluteBottom ?: false
                ActionBarConfig(
                    absoluteTop = absoluteTop,
                    showActionBar = !disableAbsoluteLeftAndRight,
                    showStatusBar = showStatusBar,
                    titleResId = null,
                    showActionBarShadow = disableAbsoluteLeftAndRight,
                    absoluteBottom = absoluteBottom,
                    autoHideActionBar = !disableAbsoluteLeftAndRight,
                )
            }

            PresenterMode.ARTICLES -> {
                val supportsPdf = resources.getBoolean(core.R.bool.supports_pdf)
                // Without an override, supports_pdf true gives absoluteTop false, and
                // getDisplayMode then returns EMBEDDED.
                val absoluteTop = deviceSpecificConfig?.absoluteTop ?: !supportsPdf
                val absoluteBottom = deviceSpecificConfig?.absoluteBottom ?: false
                ActionBarConfig(
                    absoluteTop = absoluteTop,
                    showActionBar = true,
                    showStatusBar = showStatusBar,
                    titleResId = null,
                    showActionBarShadow = false,
                    absoluteBottom = absoluteBottom,
                    autoHideActionBar = true,
                )
            }
        }
    }

    /**
     * Registers for action URLs and logs a screen view on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        actionUrlManager.addActionUrlHandler(this)
        with(args.openContentParams.trackingConfig) {
            trackingManager.trackScreen(ContentScreenView(contentGroupId, contentId))
        }
    }

    /**
     * Stores only the id of the issue at the pager's current item. Nothing is saved without a view
     * or an issue list, and getOrNull covers an index past the end.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val pager = viewPager
        val adapter = issueAdapter
        if (pager != null && adapter.getIssues().isNotEmpty()) {
            adapter.getIssues().getOrNull(pager.currentItem)?.let { issue ->
                outState.putString("STATE_CURRENT_ISSUE", issue.id)
            }
        }
    }

    /**
     * MODAL only when a config exists and asks for absoluteTop; a null config gives EMBEDDED.
     */
    override fun getDisplayMode(): DisplayMode {
        return getActionBarConfig()?.let { config ->
            if (config.absoluteTop) {
                return DisplayMode.MODAL
            }
            DisplayMode.EMBEDDED
        } ?: DisplayMode.EMBEDDED
    }

    override fun getIssues(): List<Issue> = issueAdapter.getIssues()

    /**
     * The adapter is attached before the collectors start, so issues delivered by an event have a
     * pager to appear in.
     */
    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        viewPager = view.findViewById<ViewPager>(R.id.view_pager).apply {
            adapter = issueAdapter
            addOnPageChangeListener(this@MultiIssueContentPresenterFragment)
            clipChildren = false
        }
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)?.apply {
            setIndeterminateColor(R.color.progress_indicator)
        }
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.presenter_background))
        // View model events drive the loading indicator, navigation up and the issue list.
        launchOnViewLifecycle(this) {
            viewModel.events
                .collect { event ->
                    handleViewModelEvent(event)
                }
        }
        launchOnViewLifecycle(this) {
            // The open event is sent only on a fresh creation. The tracked flag limits the close
            // event in onDestroy to instances that sent the open event.
            if (savedInstanceState == null) {
                with(args.openContentParams.trackingConfig) {
                    trackingManager.track(PresenterOpenedEvent(contentGroupId, contentId))
                }
                tracked = true
            }
        }
    }

    /**
     * Falls back to 0 when there is no view.
     */
    override fun getCurrentIssuePosition(): Int = viewPager?.currentItem ?: 0

    override fun onCustomDestroyView() {
        super.onCustomDestroyView()
        // The listener is detached before the reference is dropped, so the pager no longer calls
        // back into this fragment.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = null
        progressBar = null
    }

    /**
     * PUBLICATION_NAME comes from the current issue. The fragment's shareParams are added
     * afterwards, so they overwrite any key with the same name.
     */
    override fun getShareParameters(): Map<String, String> {
        val parameters = hashMapOf<String, String>()
        val pager = viewPager
        if (pager != null) {
            val currentIssueIndex: Int = pager.currentItem
            // While the issues load, the list is empty and there is no publication to name.
            issueAdapter.getIssues().getOrNull(currentIssueIndex)?.let { parameters["PUBLICATION_NAME"] = it.publication.name }
            issueAdapter.getCurrentFragment()?.let { fragment ->
                parameters.putAll(fragment.shareParams)
            }
        }
        return parameters
    }

    /**
     * Builds the component from the activity binding with the content presenter name and the open
     * params, then injects this fragment. requireNotNull throws IllegalArgumentException if
     * content_presenter is missing from the extras.
     */
    override fun injectDependencies(context: Context) {
        if (context is BindingProvider) {
            val activityBinding = context.viewBinding
            val contentPresenter = requireNotNull(args.extras.getString("content_presenter"))
            multiIssueContentPresenterComponent = activityBinding
                .multiIssueContentPresenterComponentBuilder()
                .contentPresenter(contentPresenter)
                .openContentParams(args.openContentParams)
                .build()
            multiIssueContentPresenterComponent.inject(this)
        }
    }

    /**
     * Pops inclusively to IssuePagerFragment.backStackTag, the tag showContentFragment uses, which
     * removes every content fragment pushed on top of the pager.
     */
    fun popToIssuePager() {
        if (childFragmentManager.backStackEntryCount > 0) {
            try {
                childFragmentManager.popBackStackImmediate(IssuePagerFragment.backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } catch (ex: IllegalStateException) {
                // Ignored: the back stack cannot be popped in this state.
            }
        }
    }

    /**
     * Dialogs are shown under their simple class name. Other fragments replace content_container
     * through replaceFragment under the tag that popToIssuePager pops to.
     */
    open fun showContentFragment(fragment: Fragment) {
        if (fragment is DialogFragment) {
            fragment.show(
                childFragmentManager,
                fragment.javaClass.simpleName,
            )
        } else {
            replaceFragment(
                childFragmentManager,
                fragment,
                R.id.content_container,
                true,
                IssuePagerFragment.backStackTag,
            )
        }
    }

    /**
     * Uses the injected viewModelFactory and storytellingFragmentFactory, so injection must
     * already have run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This restores the id saved in onSaveInstanceState. It is used once issues arrive.
        if (savedInstanceState != null && savedInstanceState.containsKey("STATE_CURRENT_ISSUE")) {
            currentIssueId = savedInstanceState.getString("STATE_CURRENT_ISSUE")
        }
        // Scoped to this fragment through ViewModelProvider, so the view model outlives
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory)[MultiIssueContentPresenterFragmentViewModel::class.java]
        // A fresh adapter starts empty, and the pager shows nothing until IssuesLoaded arrives.
        issueAdapter = IssuePagerAdapter(this, storytellingFragmentFactory)
        childFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_multi_issue_content_presenter, container, false)

    /**
     * The close event is sent only if this instance sent the open event.
     */
    override fun onDestroy() {
        if (tracked) {
            with(args.openContentParams.trackingConfig) {
                trackingManager.track(PresenterClosedEvent(contentGroupId, contentId))
            }
        }
        childFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    /**
     * Does nothing when detached. Otherwise it pops one child entry if there is one, or else
     * leaves the presenter through navigation.
     */
    override fun navigateBack() {
        if (!isAdded) {
            return
        }
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Runs on the main dispatcher because it touches the pager. Returns true for any of the four
     * URLs, even without a view, and false for anything else.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        return withContext(Dispatchers.Main) {
            val url = actionUrl.uri.toString()
            when {
                "pkapp:action/presentCurrentIssue" == url -> {
                    popToIssuePager()
                    true
                }

                // Clamped at the start: from item 0 the pager stays at 0.
                ActionUrlPatterns.PREVIOUS_ISSUE.matcher(url).matches() -> {
                    viewPager?.let { pager ->
                        pager.setCurrentItem(max(0, pager.currentItem - 1))
                    }
                    true
                }

                // Clamped at the end: with three issues and item 2, min(2, 3) keeps the pager at
                // 2.
                ActionUrlPatterns.NEXT_ISSUE.matcher(url).matches() -> {
                    viewPager?.let { pager ->
                        pager.setCurrentItem(min(issueAdapter.count - 1, pager.currentItem + 1))
                    }
                    true
                }

                else -> {
                    val matcher = ActionUrlPatterns.SHOW_ISSUE.matcher(url)
                    if (matcher.matches()) {
                        // Group 1 of SHOW_ISSUE is the issue id. The URL counts as handled
                        // whenever it matches, even when there is no view or no such issue.
                        val issueId = matcher.group(1)
                        viewPager?.let { pager ->
                            val newIndex = issueAdapter.getIssues().indexOfFirst { issue ->
                                issue.id == issueId
                            }
                            if (newIndex != -1) pager.setCurrentItem(newIndex)
                        }
                        return@withContext true
                    }
                    return@withContext false
                }
            }
        }
    }

    /**
     * While any entry is on the child back stack, the current page fragment is capped at STARTED
     * and its menu is hidden. When the stack is empty again it may return to RESUMED and show its
     * menu. Nothing happens if there is no current fragment.
     */
    override fun onBackStackChanged() {
        val fragmentManager = childFragmentManager
        val backStackEntryCount = fragmentManager.backStackEntryCount
        val fragment = issueAdapter.getCurrentFragment() ?: return
        val isCurrentFragment = backStackEntryCount == 0
        // Fragment transactions may only be started from the main thread.
        check(Looper.getMainLooper().thread == Thread.currentThread()) {
            "Invalid usage: Can only be called from main thread"
        }
        // commit schedules the transaction rather than running it at once.
        fragmentManager.beginTransaction()
            .setMaxLifecycle(
                fragment,
                if (isCurrentFragment) {
                    Lifecycle.State.RESUMED
                } else {
                    Lifecycle.State.STARTED
                },
            )
            .commit()
        fragment.setMenuVisibility(isCurrentFragment)
    }

    /**
     * For IssuesLoaded the restored id wins over the view model's initialIssueId.
     */
    private suspend fun handleViewModelEvent(event: Event) {
        when (event) {
            Event.Idle -> {
                // No-op, the idle event can be ignored.
            }

            Event.ShowLoading -> showProgressBar()
            is Event.NavigateUp -> {
                findNavController().navigateUp()
            }

            is Event.IssuesLoaded -> {
                updateIssues(event.issues, currentIssueId ?: event.initialIssueId)
            }
        }
    }

    override fun getPageSelectedEvents(): Flow<PageSelectedEvent> {
        return pageChangeFlow
    }

    /**
     * Ignored without a view.
     */
    override fun setCurrentIssuePosition(value: Int) {
        val pager = viewPager ?: return
        pager.setCurrentItem(value)
    }

    /**
     * This callback fires repeatedly while a drag is in progress, so every ContentLoaderFragment
     * but the visible one is sent back to its first page throughout the scroll.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is ContentLoaderFragment && fragment != issueAdapter.getCurrentFragment()) {
                fragment.goToFirstPage()
            }
        }
    }

    /**
     * True when getActionBarConfig returns null, which happens while the child back stack has
     * entries.
     */
    override fun isActionBarVisible(): Boolean = getActionBarConfig()?.showActionBar ?: true

    private fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    private fun showProgressBar() {
        progressBar?.visibility = View.VISIBLE
    }

    private fun showNoIssueFound() {
        logger.info { "No issue found to display, exiting presenter" }
        findNavController().navigateUp()
    }

    /**
     * An empty list leaves the presenter. A list equal element by element to the adapter's current
     * list changes nothing, so a repeated event neither moves the pager nor sets a new pending
     * page. Example: issues A, B, C with id B give position 1; the pending page (B, page index) is
     * stored and the pager moves to 1.
     */
    private fun updateIssues(issues: List<Issue>, currentIssueId: String?) {
        if (issues.isEmpty()) {
            showNoIssueFound()
            return
        }
        if (issueAdapter.getIssues() != issues) {
            issueAdapter.setIssues(issues)
            hideProgressBar()
            val currentIssuePosition = issues.indexOfFirst { issue -> issue.id == currentIssueId }
            // An id that matches no issue leaves the pager where the adapter change put it.
            if (currentIssuePosition != -1) {
                // The starting page is only set if there is a current issue that can be found by
                // its identifier.
                val initialIssueInfo = args.openContentParams.initialIssueInfo
                initialIssueInfo?.pageInfo?.index?.let { initialPage ->
                    issueAdapter.setPendingInitialPage(
                        issues[currentIssuePosition] to initialPage,
                    )
                }
                // The pending page is recorded even without a view; only the pager move is
                // skipped.
                val pager = viewPager ?: return
                pager.setCurrentItem(currentIssuePosition)
            }
        }
    }

    /**
     * Holds its own copy of the issue list and asks the factory for one content fragment per
     * issue. It also tracks which fragment is primary.
     */
    class IssuePagerAdapter(
        fragment: Fragment,
        private val storytellingFragmentFactory: StorytellingFragmentFactory,
    ) : BaseFragmentPagerAdapter(fragment) {

        private var currentFragment: ContentLoaderFragment? = null

        private var pendingInitialPage: Pair<Issue, Int>? = null

        private var pendingIntent: Pair<String, Intent>? = null

        /**
         * Records the primary fragment, or null when it is not a ContentLoaderFragment. A pending
         * page is applied only when the primary fragment has the same contentId as the pending
         * issue, and it is then cleared so it runs once. Any other primary fragment leaves it
         * waiting.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)

            currentFragment = item as? ContentLoaderFragment

            if (item is ContentLoaderFragment) {
                // Leaves early when nothing is pending, after currentFragment has already been
                // updated.
                val pageIssue = if (pendingInitialPage == null && pendingIntent == null) {
                    return
                } else pendingInitialPage

                // Pending values are applied once the fragment of the matching content becomes current.
                if (pageIssue != null && item.contentId == pageIssue.first.contentId) {
                    pendingInitialPage = null
                    item.goToPage(pageIssue.second)
                }
            }
        }

        override fun getCount(): Int = issues.size

        /**
         * Asks the factory for a new fragment for the issue at this position.
         */
        override fun getItem(position: Int): Fragment {
            val issue: Issue = issues[position]
            return storytellingFragmentFactory.createFragment(issue)
        }

        private val issues: ArrayList<Issue> = ArrayList()

        fun getCurrentFragment(): ContentLoaderFragment? = currentFragment

        /**
         * A read-only view that still reflects later setIssues calls.
         */
        fun getIssues(): List<Issue> = Collections.unmodifiableList(issues)

        /**
         * Copies the given list, so later changes to the caller's list do not reach the adapter,
         * then tells the pager the data changed.
         */
        fun setIssues(issues: List<Issue>) {
            this.issues.clear()
            this.issues.addAll(issues)
            notifyDataSetChanged()
        }

        fun setPendingInitialPage(issueToLoad: Pair<Issue, Int>) {
            this.pendingInitialPage = issueToLoad
        }
    }
}
