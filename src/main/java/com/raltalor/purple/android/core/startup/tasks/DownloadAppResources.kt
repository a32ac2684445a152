/*
 * Startup task that updates the app resources; the manager is resolved only when the task runs.
 */
package com.raltalor.purple.android.core.startup.tasks

import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import javax.inject.Provider
import startup.StartupTask

class DownloadAppResources(
    private val appResourcesManagerProvider: Provider<PurpleAppResourcesManager>
) : StartupTask("DownloadAppResources") {
    override suspend fun performInitialization() {
        appResourcesManagerProvider.get().update(true)
    }
}
