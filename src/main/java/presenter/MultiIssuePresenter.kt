/*
 * Beyond going back, the host hands its pages the issue list, the current position, page-selection
 * events and the share parameters.
 */
package presenter

import kotlinx.coroutines.flow.Flow
import model.Issue

/**
 * A screen that pages through several issues.
 */
interface MultiIssuePresenter : IssuePagerHost {
    fun getIssues(): List<Issue>

    fun getCurrentIssuePosition(): Int

    fun setCurrentIssuePosition(value: Int)

    fun getPageSelectedEvents(): Flow<PageSelectedEvent>

    fun getShareParameters(): Map<String, String>
}
