package com.raltalor.purple.android.ui.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's web view, with JavaScript on: when its page cannot be loaded, its retry listeners are told.
 */
class PurpleWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val retryListeners = CopyOnWriteArraySet<OnRetryListener>()

    var webViewContext: PurpleWebViewContext? = null
        private set

    init {
        // The app's pages (the content error page among them) call the app's script interfaces.
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) retryListeners.forEach { it.onRetry() }
            }
        }
    }

    fun setWebViewContext(context: PurpleWebViewContext) {
        webViewContext = context
    }

    fun addRetryListener(listener: OnRetryListener) {
        retryListeners += listener
    }

    fun removeRetryListener(listener: OnRetryListener) {
        retryListeners -= listener
    }
}
