package com.raltalor.purple.android.ui.web.issuepager

import android.webkit.JavascriptInterface
import com.raltalor.purple.android.ui.web.PurpleWebView
import presenter.IssuePagerHost

/**
 * What an issue's page in the web view may call as `_issuePager`: the issue's id, retry, back.
 */
class IssuePagerJavaScriptInterface(
    private val webView: PurpleWebView,
    private val encodedIssueId: String,
    private val host: IssuePagerHost,
    private val onRetry: () -> Unit
) {
    @JavascriptInterface
    fun issueId(): String = encodedIssueId

    @JavascriptInterface
    fun retry() = webView.post { onRetry() }

    @JavascriptInterface
    fun back() = webView.post { host.navigateBack() }
}
