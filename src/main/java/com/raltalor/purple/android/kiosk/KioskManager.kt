package com.raltalor.purple.android.kiosk

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import model.Issue

/**
 * The kiosk catalogue: the issues the backend offers, as of the last [sync].
 */
@Singleton
class KioskManager @Inject constructor(private val kioskApi: KioskApi) {
    private val issuesFlow = MutableStateFlow<List<Issue>>(emptyList())

    val issues: StateFlow<List<Issue>> = issuesFlow

    /**
     * Fetches the catalogue; when the backend cannot be reached the last catalogue stays.
     */
    suspend fun sync() {
        try {
            issuesFlow.value = kioskApi.issues()
        } catch (e: Exception) {
            logger.warn { "Kiosk sync failed: ${e.message}" }
        }
    }

    companion object : AppLogger()
}
