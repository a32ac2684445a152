package I4

import com.raltalor.purple.android.kiosk.IssueContentManager
import java.io.File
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
        val issues = issueContentManager.contentDir(issueKey.contentId).parentFile ?: return
        File(issues, "${issueKey.contentId}.zip.part").delete()
        File(issues, "${issueKey.contentId}.part").deleteRecursively()
    }
}
