package tasks

import com.raltalor.purple.android.PurpleApplication
import logging.AppLogger
import startup.StartupTask

/**
 * The application needs nothing more at this step than the log line that it was reached.
 */
class InitializeApplication(private val application: PurpleApplication) : StartupTask("InitializeApplication") {
    override suspend fun performInitialization() {
        logger.debug { "InitializeApplication: ${application.packageName}" }
    }

    companion object : AppLogger()
}
