/*
 * A start-up step that hands the Firebase service a MetadataManager, taken from the provider only
 * when the step runs, not when the task is built.
 */
package tasks

import firebase.FirebaseService
import javax.inject.Provider
import metadata.MetadataManager
import startup.StartupTask

class InitializeFirebase(
    private val firebaseService: FirebaseService,
    private val metadataManagerProvider: Provider<MetadataManager>
) : StartupTask("InitializeFirebase") {
    override suspend fun performInitialization() {
        firebaseService.init(metadataManagerProvider.get())
    }
}
