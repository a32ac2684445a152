/*
 * Finds the issue in the kiosk manager's current catalogue by content id, loads its content, and
 * publishes the outcome as a State. A load starts on construction and again on each retry, in the
 * view model scope, so it stops when the view model is cleared. Exceptions are mapped to Error
 * subtypes by type, and a full storage is told apart from network failures by its message.
 * saveState stores the page index under a key built from the content id.
 */
package com.raltalor.purple.android.presenter.storytelling

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.KioskManager
import java.io.FileNotFoundException
import java.io.IOException
import java.util.zip.ZipException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.Issue
import model.IssueKey
import persistence.PersistentDataService

/**
 * Loads one issue's content, and keeps where its reader stopped.
 */
class ContentLoaderFragmentViewModel @Inject constructor(
    private val issueKey: IssueKey,
    private val kioskManager: KioskManager,
    private val issueContentManager: IssueContentManager,
    private val persistentDataService: PersistentDataService
) : ViewModel() {
    private val stateFlow = MutableStateFlow<State>(State.Initial)

    val state: Flow<State> = stateFlow

    init {
        load()
    }

    fun retry() = load()

    /**
     * Keeps the reader's page, where the issue opens next time.
     */
    fun saveState(state: IssuePagerFragment.State) {
        persistentDataService.putInt("reading_state_${issueKey.contentId}", state.pageIndex)
    }

    private fun load() {
        viewModelScope.launch {
            stateFlow.value = State.Loading
            // Uses the catalogue as it is now, without syncing; an issue missing from it gives
            // ContentNotAvailable without a download.
            val issue = kioskManager.issues.value.firstOrNull { it.contentId == issueKey.contentId }
            stateFlow.value = if (issue == null) {
                State.Error.ContentNotAvailable
            } else try {
                State.Ready(issue, issueContentManager.loadContent(issue.contentId))
            } catch (e: FileNotFoundException) {
                State.Error.ContentNotAvailable
            } catch (e: ZipException) {
                State.Error.ContentCorrupt
            } catch (e: IOException) {
                // A message that contains ENOSPC (no space left on the device) gives
                // InsufficientSpace; every other IO failure counts as Network.
                if (e.message?.contains("ENOSPC") == true) State.Error.InsufficientSpace else State.Error.Network
            } catch (e: Exception) {
                State.Error.Unknown(e)
            }
        }
    }

    sealed class State {
        object Initial : State()

        object Loading : State()

        data class Ready(val issue: Issue, val bundle: ContentBundle) : State()

        sealed class Error : State() {
            object Network : Error()

            object InsufficientSpace : Error()

            object ContentNotAvailable : Error()

            object ContentCorrupt : Error()

            data class Unknown(val throwable: Throwable) : Error()
        }

        object Closed : State()
    }
}
