package I4

import com.raltalor.purple.android.kiosk.IssueContentManager
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import model.IssueKey

/**
 * Removes what an interrupted download of an issue left behind, and knows which issues are open.
 */
@Singleton
class IssueCleanupManager @Inject constructor(private val issueContentManager: IssueContentManager) {
    private val openIssues = ConcurrentHashMap.newKeySet<IssueKey>()

    fun cleanUp(issueKey: IssueKey) {
        openIssues += issueKey
        val issues = issueContentManager.contentDir(issueKey.contentId).parentFile ?: return
        File(issues, "${issueKey.contentId}.zip.part").delete()
        File(issues, "${issueKey.contentId}.part").deleteRecursively()
    }

    fun releaseIssue(issueKey: IssueKey) {
        openIssues -= issueKey
    }
}
