/*
 * Keeps an ordered list of handlers without duplicates and, for each URL, asks only the handlers
 * whose patterns match the whole URL string.
 */
package com.raltalor.purple.android.actionurls

import java.util.concurrent.CopyOnWriteArrayList
import logging.AppLogger

/**
 * The app's [ActionUrlManager]: handlers are asked in the order they were added.
 */
class PurpleActionUrlManager : ActionUrlManager {
    /**
     * Copy-on-write, so handlers can be added or removed while handleActionUrl iterates, even
     * across a suspended handler.
     */
    private val handlers = CopyOnWriteArrayList<ActionUrlHandler>()

    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val url = actionUrl.uri.toString()
        for (handler in handlers) {
            // A matching handler that returns false lets the later handlers try.
            if (handler.supportedActionUrls.value.any { it.matcher(url).matches() } && handler.handleActionUrl(actionUrl)) {
                return true
            }
        }
        logger.debug { "No handler for $url" }
        return false
    }

    override fun addActionUrlHandler(handler: ActionUrlHandler) {
        handlers.addIfAbsent(handler)
    }

    override fun removeActionUrlHandler(handler: ActionUrlHandler) {
        handlers.remove(handler)
    }

    companion object : AppLogger()
}
