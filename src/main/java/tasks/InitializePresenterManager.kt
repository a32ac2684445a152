/*
 * A start-up step that gets the singleton PresenterManager from its provider when run and
 * initializes it with the application, which only logs its package name.
 */
package tasks

import com.raltalor.purple.android.PurpleApplication
import javax.inject.Provider
import presenter.PresenterManager
import startup.StartupTask

class InitializePresenterManager(
    private val application: PurpleApplication,
    private val presenterManagerProvider: Provider<PresenterManager>
) : StartupTask("InitializePresenterManager") {
    override suspend fun performInitialization() {
        presenterManagerProvider.get().init(application)
    }
}
