package com.raltalor.purple.android.actionurls

import java.util.regex.Pattern
import kotlinx.coroutines.flow.StateFlow

interface ActionUrlHandler {
    /**
     * The URLs this handler is offered: each must match one of the patterns as a whole.
     */
    val supportedActionUrls: StateFlow<List<Pattern>>

    /**
     * Whether the handler handled the URL.
     */
    suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean
}
