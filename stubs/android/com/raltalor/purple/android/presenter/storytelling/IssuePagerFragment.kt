// Stand-in for the storytelling renderer (not rebuilt here): it shows the loaded issue's pages, the HTML files
// of its content bundle, one at a time in a web view under a line that names the issue and the page, with a
// share action that opens the page-share dialog. It starts at the page the presenter was opened at (by id, alias
// or index). The bundle's pages.properties gives a page (by file name without .html) its label, alias and share
// title: <page>.label, <page>.alias, <page>.share.
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.OpenContentParams.InitialIssueInfo.InitialPageInfo
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment
import java.io.File
import java.util.Properties
import model.Issue
import pager.IssuePagerConfiguration
import pager.StorytellingComponentProvider
import res.R
import sharing.PageSharing

class IssuePagerFragment : Fragment(), StorytellingComponentProvider {
    data class State(val pageIndex: Int)

    private val pages: List<File> by lazy {
        File(requireArguments().getString(ARG_DIRECTORY)!!).walk().filter { it.isFile && it.extension == "html" }
            .sortedBy { it.path }.toList()
    }

    private val configuration: IssuePagerConfiguration by lazy {
        val properties = Properties()
        File(requireArguments().getString(ARG_DIRECTORY)!!, "pages.properties").takeIf { it.isFile }
            ?.reader()?.use { properties.load(it) }
        val entries = pages.mapIndexed { index, file ->
            val id = file.nameWithoutExtension
            IssuePagerConfiguration.Entry(
                id, properties.getProperty("$id.alias"), properties.getProperty("$id.label", "${index + 1}"), index,
                properties.getProperty("$id.share")?.let { PageSharing(it, null) }, null
            )
        }
        IssuePagerConfiguration(
            requireArguments().getString(ARG_ISSUE_ID)!!, requireArguments().getBoolean(ARG_SHARE_ALL),
            IssuePagerConfiguration.Issue(IssuePagerConfiguration.Index(entries))
        )
    }

    var pageIndex = 0
        private set

    override fun getStorytellingComponent() = (parentFragment as ContentLoaderFragment).contentLoaderComponent
        .storytellingComponentBuilder().issuePagerConfiguration(configuration).build()

    private var title: TextView? = null
    private var webView: WebView? = null

    val sharingParams: Map<String, String>
        get() = mapOf("CONTENT_NAME" to requireArguments().getString(ARG_CONTENT_NAME).orEmpty(), "PAGE" to "${pageIndex + 1}")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageIndex = savedInstanceState?.getInt(ARG_PAGE) ?: initialPageIndex()
    }

    /**
     * The page the presenter was opened at: by its id (the page file's name without .html), else by its alias,
     * else by its index.
     */
    private fun initialPageIndex(): Int {
        val info = requireArguments().getSerializable(ARG_PAGE) as InitialPageInfo? ?: return 0
        val entries = configuration.issue.index.contents.orEmpty()
        val entry = entries.firstOrNull { it.id == info.pageId } ?: entries.firstOrNull { info.alias != null && it.alias == info.alias }
        return entry?.pageIndex ?: info.index
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            title = TextView(context).also { addView(it) }
            addView(Button(context).apply {
                id = R.id.share
                setText(R.string.share)
                setOnClickListener { share() }
            })
            webView = WebView(context).also { addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) }
            showPage(pageIndex)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_PAGE, pageIndex)
    }

    override fun onDestroyView() {
        title = null
        webView = null
        super.onDestroyView()
    }

    fun showPage(index: Int) {
        pageIndex = index.coerceIn(0, (pages.size - 1).coerceAtLeast(0))
        title?.text = "${requireArguments().getString(ARG_CONTENT_NAME)} – page ${pageIndex + 1} of ${pages.size}"
        pages.getOrNull(pageIndex)?.let { webView?.loadUrl(it.toURI().toString()) }
    }

    fun selectPage(index: Int) = showPage(index)

    /**
     * Opens the page-share dialog with the current page selected.
     */
    fun share() {
        val page = pages.getOrNull(pageIndex) ?: return
        MultiPageShareDialogFragment.newInstance(page.nameWithoutExtension).show(childFragmentManager, MultiPageShareDialogFragment.TAG)
    }

    fun currentState() = State(pageIndex)

    companion object {
        const val backStackTag = "IssuePagerFragment"

        private const val ARG_CONTENT_NAME = "contentName"
        private const val ARG_DIRECTORY = "directory"
        private const val ARG_PAGE = "page"
        private const val ARG_ISSUE_ID = "issueId"
        private const val ARG_SHARE_ALL = "shareAll"

        fun newInstance(issue: Issue, bundle: ContentBundle, sharingEnabledForAll: Boolean, initialPage: InitialPageInfo?) =
            IssuePagerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT_NAME, issue.contentName)
                    putString(ARG_DIRECTORY, bundle.directory.absolutePath)
                    putSerializable(ARG_PAGE, initialPage)
                    putString(ARG_ISSUE_ID, issue.id)
                    putBoolean(ARG_SHARE_ALL, sharingEnabledForAll)
                }
            }
    }
}
