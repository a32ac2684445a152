/*
 * Startup task that calls init on the dynamic config manager, which it gets directly rather than
 * through a Provider.
 */
package com.raltalor.purple.android.core.startup.tasks

import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import startup.StartupTask

class InitializeDynamicConfigManager(
    private val dynamicConfigManager: PurpleDynamicConfigManager
) : StartupTask("InitializeDynamicConfigManager") {
    override suspend fun performInitialization() {
        dynamicConfigManager.init()
    }
}
