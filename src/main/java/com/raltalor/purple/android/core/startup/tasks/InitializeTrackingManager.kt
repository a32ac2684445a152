package com.raltalor.purple.android.core.startup.tasks

import com.raltalor.purple.android.tracking.TrackingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import startup.StartupTask
import javax.inject.Provider

class InitializeTrackingManager(
    private val trackingManagerProvider: Provider<TrackingManager>
) : StartupTask("InitializeTrackingManager") {

    /**
     * The provider is resolved inside withContext, so both get() and init() run on the
     * Dispatchers.Main context rather than the caller's.
     */
    override suspend fun performInitialization() {
        withContext(Dispatchers.Main) {
            trackingManagerProvider.get().init()
        }
    }
}
