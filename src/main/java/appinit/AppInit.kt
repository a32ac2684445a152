package appinit

import android.app.Application
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Runs first in the application's onCreate, before the graph is built.
 */
fun initApp(application: Application) {
    logger.debug { "initApp: ${application.packageName}" }
}
