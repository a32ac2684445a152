package logging

import mu.KLogging

/**
 * Base of the companion objects that log: `logger` is named after the enclosing class.
 */
open class AppLogger : KLogging()
