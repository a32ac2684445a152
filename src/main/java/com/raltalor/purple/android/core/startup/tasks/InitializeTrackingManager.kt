package com.raltalor.purple.android.core.startup.tasks

import com.raltalor.purple.android.tracking.TrackingManager
import d7.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import startup.StartupTask

class InitializeTrackingManager(
    private val trackingManagerProvider: a_2<TrackingManager>
) : StartupTask("InitializeTrackingManager") {

    /**
     * The provider is resolved inside withContext, so both get() and init() run on the
     * Dispatchers.c() context rather than the caller's.
     */
    override suspend fun performInitialization() {
        withContext(Dispatchers.c()) {
            trackingManagerProvider.get().init()
        }
    }
}
