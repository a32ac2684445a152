package com.raltalor.purple.android.commons.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object ActivityUtils {
    /**
     * Opens the URL in the app that views it (the browser for a web page); false when there is none.
     */
    fun openUrl(context: Context, url: String, vararg flags: Int): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        flags.forEach { intent.addFlags(it) }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
