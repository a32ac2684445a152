package com.raltalor.purple.android.actionurls

interface ActionUrlManager {
    /**
     * Offers the URL to the handlers that support it, until one handles it; whether one did.
     */
    suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean

    fun addActionUrlHandler(handler: ActionUrlHandler)

    fun removeActionUrlHandler(handler: ActionUrlHandler)
}
