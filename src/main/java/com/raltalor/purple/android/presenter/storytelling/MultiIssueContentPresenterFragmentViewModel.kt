/*
 * On construction, syncs the kiosk catalogue and emits ShowLoading, then one final event that
 * describes which issues to page through. When the sync fails, the last catalogue is used, because
 * KioskManager.sync keeps it.
 */
package com.raltalor.purple.android.presenter.storytelling

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.OpenContentParams
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.Issue

/**
 * Loads the issues the presenter pages through: the kiosk catalogue's issues of the publication of the
 * issue it opens.
 */
class MultiIssueContentPresenterFragmentViewModel @Inject constructor(
    private val kioskManager: KioskManager,
    private val openContentParams: OpenContentParams
) : ViewModel() {
    /**
     * A state flow keeps only the latest event, so a collector that arrives late sees the final
     * event, not ShowLoading.
     */
    private val eventFlow = MutableStateFlow<Event>(Event.Idle)

    val events: Flow<Event> = eventFlow

    init {
        viewModelScope.launch {
            eventFlow.value = Event.ShowLoading
            kioskManager.sync()
            val issues = kioskManager.issues.value
            val initialIssueId = openContentParams.initialIssueInfo?.issueId
            val initialIssue = issues.firstOrNull { it.id == initialIssueId }
            // An initial id that is missing from the catalogue navigates up. With no initial id,
            // all issues are shown and no start is set. Otherwise only the issues of the initial
            // issue's publication are shown, starting at that id.
            eventFlow.value = when {
                initialIssueId != null && initialIssue == null -> Event.NavigateUp
                initialIssue == null -> Event.IssuesLoaded(issues, null)
                else -> Event.IssuesLoaded(issues.filter { it.publication == initialIssue.publication }, initialIssueId)
            }
        }
    }

    sealed class Event {
        object Idle : Event()

        object ShowLoading : Event()

        object NavigateUp : Event()

        data class IssuesLoaded(val issues: List<Issue>, val initialIssueId: String?) : Event()
    }
}
