/*
 * A start-up step that registers the app's push listener with the PushManager, which it fetches
 * from its provider only when the step runs.
 */
package tasks

import com.raltalor.purple.android.push.PurplePushListener
import com.raltalor.purple.android.push.PushManager
import javax.inject.Provider
import startup.StartupTask

class RegisterPushListener(
    private val pushManagerProvider: Provider<PushManager>,
    private val purplePushListener: PurplePushListener
) : StartupTask("RegisterPushListener") {
    override suspend fun performInitialization() {
        pushManagerProvider.get().addListener(purplePushListener)
    }
}
