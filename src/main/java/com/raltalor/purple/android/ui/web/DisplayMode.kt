/*
 * Defines the web display modes, a provider of the current mode, and a retry callback.
 */
package com.raltalor.purple.android.ui.web

enum class DisplayMode {
    MODAL,
    EMBEDDED
}

interface DisplayModeProvider {
    fun getDisplayMode(): DisplayMode
}

fun interface OnRetryListener {
    fun onRetry()
}
