/*
 * A start-up step that initializes the install-referrer service, which it receives directly, not
 * through a provider.
 */
package tasks

import com.raltalor.purple.android.installreferrer.InstallReferrerService
import startup.StartupTask

class InitializeInstallReferrer(private val installReferrerService: InstallReferrerService) : StartupTask("InitializeInstallReferrer") {
    override suspend fun performInitialization() {
        installReferrerService.init()
    }
}
