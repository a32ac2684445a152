/*
 * A start-up step that gets the KioskContext from its provider only when run, then initializes it.
 */
package tasks

import com.raltalor.purple.android.kiosk.KioskContext
import javax.inject.Provider
import startup.StartupTask

class InitializeKioskContext(private val kioskContextProvider: Provider<KioskContext>) : StartupTask("InitializeKioskContext") {
    override suspend fun performInitialization() {
        kioskContextProvider.get().init()
    }
}
