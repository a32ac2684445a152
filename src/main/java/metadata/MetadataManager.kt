package metadata

import javax.inject.Inject

/**
 * What the app tells outside services about this installation; the Firebase stand-in takes it.
 */
class MetadataManager @Inject constructor()
