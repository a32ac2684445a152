/*
 * Singleton whose init only logs the application's package name at debug level.
 */
package presenter

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import logging.AppLogger

@Singleton
class PresenterManager @Inject constructor() {
    fun init(application: Application) {
        logger.debug { "init: ${application.packageName}" }
    }

    companion object : AppLogger()
}
