/*
 * Startup task that asks the status manager for the app status, resolving the manager only when
 * run.
 */
package com.raltalor.purple.android.core.startup.tasks

import com.raltalor.purple.android.status.AppStatusManager
import javax.inject.Provider
import startup.StartupTask

class InitializeAppStatus(
    private val appStatusManagerProvider: Provider<AppStatusManager>
) : StartupTask("InitializeAppStatus") {
    override suspend fun performInitialization() {
        appStatusManagerProvider.get().appStatus()
    }
}
