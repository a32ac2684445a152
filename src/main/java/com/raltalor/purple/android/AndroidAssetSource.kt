/*
 * Serves asset listings, asset streams and string resources from the given Application through the
 * AndroidResources interface.
 */
package com.raltalor.purple.android

import android.app.Application
import java.io.IOException
import java.io.InputStream

class AndroidAssetSource(private val application: Application) : AndroidResources {
    override fun listAssets(path: String): List<String> {
        return try {
            application.assets.list(path)?.toList() ?: emptyList()
        } catch (e: Exception) {
            // Every exception, not just IOException, is caught and reported as an empty listing.
            emptyList()
        }
    }

    @Throws(IOException::class)
    override fun openAsset(path: String): InputStream {
        return application.assets.open(path)
    }

    override fun getString(resId: Int): String {
        return application.getString(resId)
    }
}
