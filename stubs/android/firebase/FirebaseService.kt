// Stand-in for the Firebase SDK's entry point (no Firebase here).
package firebase

import metadata.MetadataManager

interface FirebaseService {
    fun init(metadataManager: MetadataManager)
}
