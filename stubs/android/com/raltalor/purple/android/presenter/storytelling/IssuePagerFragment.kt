// Stand-in for the storytelling renderer (not rebuilt here): it shows the loaded issue's pages, the HTML files
// of its content bundle, one at a time in a web view under a line that names the issue and the page.
package com.raltalor.purple.android.presenter.storytelling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.commons.bundle.ContentBundle
import java.io.File
import model.Issue

class IssuePagerFragment : Fragment() {
    data class State(val pageIndex: Int)

    private val pages: List<File> by lazy {
        File(requireArguments().getString(ARG_DIRECTORY)!!).walk().filter { it.isFile && it.extension == "html" }
            .sortedBy { it.path }.toList()
    }

    var pageIndex = 0
        private set

    private var title: TextView? = null
    private var webView: WebView? = null

    val sharingParams: Map<String, String>
        get() = mapOf("CONTENT_NAME" to requireArguments().getString(ARG_CONTENT_NAME).orEmpty(), "PAGE" to "${pageIndex + 1}")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageIndex = savedInstanceState?.getInt(ARG_PAGE) ?: requireArguments().getInt(ARG_PAGE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            title = TextView(context).also { addView(it) }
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

    fun currentState() = State(pageIndex)

    companion object {
        const val backStackTag = "IssuePagerFragment"

        private const val ARG_CONTENT_NAME = "contentName"
        private const val ARG_DIRECTORY = "directory"
        private const val ARG_PAGE = "page"

        fun newInstance(issue: Issue, bundle: ContentBundle, sharingEnabledForAll: Boolean, initialPage: Int) =
            IssuePagerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT_NAME, issue.contentName)
                    putString(ARG_DIRECTORY, bundle.directory.absolutePath)
                    putInt(ARG_PAGE, initialPage)
                }
            }
    }
}
