package com.raltalor.purple.android.resources

import java.io.File

/**
 * The app's downloadable resources: files per locale, and who hears of their updates.
 */
interface ResourcesManager {
    fun findFile(fileName: String): File?

    fun exists(fileName: String): Boolean

    fun addListener(listener: ResourcesListener)

    interface ResourcesListener {
        fun onUpdated(changed: Boolean)

        fun onFailure(e: Exception)
    }
}
