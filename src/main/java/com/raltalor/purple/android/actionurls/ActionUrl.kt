package com.raltalor.purple.android.actionurls

import android.net.Uri

/**
 * A URL that asks the app to do something (log in, open an issue, move the presenter), with the
 * parameters that came with it.
 */
data class ActionUrl(val uri: Uri, val parameters: Map<String, String>)
