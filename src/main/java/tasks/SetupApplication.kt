package tasks

import com.raltalor.purple.android.PurpleApplication
import logging.AppLogger
import startup.StartupTask

/**
 * The application needs nothing more at this step than the log line that it was reached.
 */
class SetupApplication(private val application: PurpleApplication) : StartupTask("SetupApplication") {
    override suspend fun performInitialization() {
        logger.debug { "SetupApplication: ${application.packageName}" }
    }

    companion object : AppLogger()
}
