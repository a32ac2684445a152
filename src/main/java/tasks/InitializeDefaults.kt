package tasks

import mu.KotlinLogging
import startup.StartupTask

private val logger = KotlinLogging.logger {}

/**
 * The defaults come from the graph (AppDefaults); this step only marks that they are in place.
 */
object InitializeDefaults : StartupTask("InitializeDefaults") {
    override suspend fun performInitialization() {
        logger.debug { "InitializeDefaults" }
    }
}
