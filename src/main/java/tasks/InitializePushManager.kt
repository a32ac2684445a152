/*
 * A start-up step that gets the PushManager from its provider when it runs and initializes it.
 */
package tasks

import com.raltalor.purple.android.push.PushManager
import javax.inject.Provider
import startup.StartupTask

class InitializePushManager(private val pushManagerProvider: Provider<PushManager>) : StartupTask("InitializePushManager") {
    override suspend fun performInitialization() {
        pushManagerProvider.get().init()
    }
}
