package com.raltalor.purple.android.kiosk

import javax.inject.Inject
import javax.inject.Singleton
import model.IssueKey

/**
 * Removes what an interrupted download of an issue's content left behind: before the content loads, and
 * when the issue is no longer shown.
 */
@Singleton
class IssueCleanupManager @Inject constructor(private val issueContentManager: IssueContentManager) {
    fun cleanUp(issueKey: IssueKey) = removeLeftovers(issueKey)

    fun releaseIssue(issueKey: IssueKey) = removeLeftovers(issueKey)

    private fun removeLeftovers(issueKey: IssueKey) {
        val (zip, extraction) = issueContentManager.downloadFiles(issueKey.contentId)
        zip.delete()
        extraction.deleteRecursively()
    }
}
