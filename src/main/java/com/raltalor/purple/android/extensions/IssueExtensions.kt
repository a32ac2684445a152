package com.raltalor.purple.android.extensions

import com.raltalor.purple.android.kiosk.IssueContentManager
import model.Issue

/**
 * Whether the issue's content was already stored on the device when it was last loaded.
 */
val Issue.isAvailableInCache: Boolean
    get() = IssueContentManager.wasCached(contentId)
