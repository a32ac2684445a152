/*
 * Shows a grid of the issue's shareable pages, lets the user select several, and shares their
 * texts together as one newline-joined text through a share intent. Dependencies are injected in
 * onAttach, which must come first because onCreate reads issuePagerConfiguration to build pages.
 * The lazy adapter is created from pages on the first setupView call. A configuration change
 * re-inflates the layout into the same FrameLayout and runs setupView again with that same
 * adapter. When the share activity returns with REQUEST_CODE_SHARE, the dialog is dismissed.
 */
package com.raltalor.purple.android.presenter.storytelling.sharing

import pager.IssuePagerConfiguration
import pager.StorytellingComponentProvider
import sharing.Page
import sharing.SharingManager
import sharing.ShareIntentFactory
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import res.R
import com.raltalor.purple.android.presenter.storytelling.StorytellingComponent
import logging.AppLogger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import basedialog.BaseDialogFragment
import util.isTablet

/**
 * An implementation of [BaseDialogFragment], which lets the user select several pages and share
 * them together.
 *
 * - Its parent fragment or its context must be a [StorytellingComponentProvider]
 * - Through the [StorytellingComponent] the [SharingManager] and the
 * [IssuePagerConfiguration] are injected.
 */
class MultiPageShareDialogFragment :
    BaseDialogFragment() {
    /**
     * Used only in onShareClick to build each selected page's text; set by component.inject in
     * onAttach.
     */
    @Inject
    lateinit var sharingManager: SharingManager

    /**
     * Supplies the issue index, the sharingEnabledForAll flag and the issueId used for both the
     * adapter and the share texts.
     */
    @Inject
    lateinit var issuePagerConfiguration: IssuePagerConfiguration

    /**
     * Contains the page id which should be selected as initial selected page.
     *
     * It is read from the fragment argument [ARG_PAGE_ID] in [onCreate].
     */
    private lateinit var initialPageId: String

    /**
     * A list containing all the pages of the issue index whose share information is known, or all
     * pages if sharing is enabled for all of them.
     */
    lateinit var pages: List<Page>

    /**
     * Built once, on first access in setupView, so pages must already be set by onCreate; later
     * re-inflations reuse this instance and its items.
     */
    private val pagesAdapter by lazy {
        MultiPageShareAdapter(requireContext(), issuePagerConfiguration.issueId, pages)
    }

    /**
     * Stable root returned from onCreateView; only its child is swapped when the configuration
     * changes.
     */
    private lateinit var frameLayout: FrameLayout

    private var shareButtonDimming: Job? = null

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, so the injected fields are ready before onCreate uses them.
        injectComponent(resolveComponent(context))
        super.onAttach(context)
    }

    private fun injectComponent(component: StorytellingComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance always stores this argument; a fragment created without it fails here.
        initialPageId = requireArguments().getString(ARG_PAGE_ID)!!
        // Example: with sharingEnabledForAll false, pages A (sharing set), B (sharing null) and C
        // (sharing set), and initial id C, the list is A, C with only C selected. contents!!
        // throws if the index has no contents.
        pages =
            issuePagerConfiguration.issue.index.contents!!
                .asSequence()
                .filter { issuePagerConfiguration.sharingEnabledForAll || it.sharing != null }
                .map {
                    Page(
                        it.id,
                        it.alias,
                        it.pageLabel,
                        it.pageIndex,
                        it.sharing,
                        it.thumbnailUrl,
                        it.id == initialPageId
                    )
                }
                .toList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        frameLayout = FrameLayout(requireActivity())
        frameLayout.addView(
            LayoutInflater.from(context).inflate(R.layout.multi_page_share_dialog, null, false)
        )
        return frameLayout
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Drops the old view tree and inflates the layout again, so the new configuration's
        // resources apply.
        frameLayout.removeAllViews()
        frameLayout.addView(
            LayoutInflater.from(context).inflate(R.layout.multi_page_share_dialog, null, false)
        )
        // Listeners, column count, scroll position and dimming are all rebound to the new views.
        setupView(frameLayout)
    }

    @Suppress("NestedBlockDepth")
    private fun setupView(view: View) {
        // Only clicks that reach the root view itself dismiss the dialog.
        view.setOnClickListener(::onDismissClick)
        val orientation = resources.configuration.orientation
        val columnCount = columnCount(orientation)
        val manager = GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)

        with(view.findViewById<RecyclerView>(R.id.pages)) {
            layoutManager = manager
            adapter = pagesAdapter
        }

        val shareButton = view.findViewById<View>(R.id.share)
        shareButton.setOnClickListener(::onShareClick)
        // Scrolling needs a laid-out view. If a layout is still pending, a one-shot listener
        // removes itself and scrolls after the first layout. If no page is selected, indexOfFirst
        // yields -1.
        if (view.isLaidOut && !view.isLayoutRequested) {
            val positionOfSelectedItem = pagesAdapter.items.indexOfFirst { it.selected }
            manager.scrollToPositionWithOffset(positionOfSelectedItem, 0)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val positionOfSelectedItem = pagesAdapter.items.indexOfFirst { it.selected }
                    manager.scrollToPositionWithOffset(positionOfSelectedItem, 0)
                }
            })
        }

        // The share button is dimmed to 0.6 alpha while no page is selected. Only the shown button is
        // dimmed: the one a re-inflation replaced no longer is.
        shareButtonDimming?.cancel()
        // Collected in lifecycleScope, so the job is tied to the fragment's lifecycle.
        shareButtonDimming = pagesAdapter.anySelected
            .onEach { shareButton.alpha = if (it) 1f else 0.6f }
            .launchIn(lifecycleScope)
    }

    private fun columnCount(orientation: Int): Int {
        // Any orientation other than portrait, including undefined, counts as landscape here.
        val portrait = orientation == Configuration.ORIENTATION_PORTRAIT
        val tablet = isTablet(requireContext())
        // Tablet portrait 2, tablet landscape 3, phone portrait 3, phone landscape 5 columns.
        return when {
            tablet && portrait -> {
                2
            }
            tablet && !portrait -> {
                3
            }
            !tablet && portrait -> {
                3
            }
            else -> {
                5
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Needs the fragment to be shown as a dialog with a window; the window spans the full
        // width, wraps its height and has no background drawable.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog!!.window!!.setBackgroundDrawable(null)
    }

    private fun onDismissClick(view: View) {
        // Dismisses even after the state has been saved, instead of throwing.
        dismissAllowingStateLoss()
    }

    private fun onShareClick(view: View) {
        // Shadows the pages field; only items currently marked selected are shared, in adapter
        // order.
        val pages = pagesAdapter.items.filter { it.selected }
        // With no page selected there is nothing to share, and the dialog stays open.
        if (pages.isEmpty()) return
        val textStrings =
            pages.map {
                sharingManager.createShareText(
                    it.id,
                    it.alias,
                    it.sharing,
                    issuePagerConfiguration.issueId
                )
            }
        // Example: texts "a", "b", "c" become "a\nb\nc". reduce never sees an empty list thanks to
        // the early return above.
        val textSeparatedByNewLine = textStrings.reduce { acc, s -> "$acc\n$s" }
        sharePages(textSeparatedByNewLine)
    }

    private fun sharePages(text: String) {
        // Any exception from creating or starting the intent is logged, and the dialog stays open.
        try {
            val shareIntent = ShareIntentFactory.create(text, requireActivity())
            startActivityForResult(shareIntent, REQUEST_CODE_SHARE)
        } catch (e: Exception) {
            logger.warn { "No activity to handle the share intent" }
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION", "MissingSuperCall")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every result for this request, cancelled or not, closes the dialog; resultCode and data
        // are ignored.
        if (requestCode == REQUEST_CODE_SHARE) {
            dismiss()
        }
    }

    private fun resolveComponent(context: Context): StorytellingComponent {
        // The parent fragment is checked first, then the context. If neither provides the
        // component, error throws IllegalStateException naming both.
        return parentFragment.let {
            if (it is StorytellingComponentProvider) {
                it.getStorytellingComponent()
            } else {
                if (context is StorytellingComponentProvider) {
                    context.getStorytellingComponent()
                } else {
                    error("Unknown parent fragment or context for ${this::class.java.name}: $it / $context")
                }
            }
        }
    }

    companion object : AppLogger() {

        private const val ARG_PAGE_ID = "ARG_PAGE_ID"

        /**
         * Matched in onActivityResult to recognize the share activity's return.
         */
        private const val REQUEST_CODE_SHARE = 1005

        val TAG: String = MultiPageShareDialogFragment::class.java.simpleName

        /**
         * The page id passed here becomes initialPageId and marks the page preselected, provided
         * it survives the sharing filter.
         */
        fun newInstance(pageId: String) =
            MultiPageShareDialogFragment().apply {
                arguments =
                    Bundle().apply {
                        putString(ARG_PAGE_ID, pageId)
                    }
            }
    }
}
