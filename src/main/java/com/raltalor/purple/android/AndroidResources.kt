package com.raltalor.purple.android

import java.io.IOException
import java.io.InputStream

/**
 * The files and strings shipped with the app.
 */
interface AndroidResources {
    fun listAssets(path: String): List<String>

    @Throws(IOException::class)
    fun openAsset(path: String): InputStream

    fun getString(resId: Int): String
}
