package appdata

import javax.inject.Inject

/**
 * Data of the app as a whole; nothing reads any yet.
 */
class AppData @Inject constructor()
