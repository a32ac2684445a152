// Stand-in for the crash-reporting service (no such service here): it logs what would be reported.
package com.raltalor.purple.android.app

import android.app.Application
import mu.KotlinLogging

object CrashReportManager {
    private val logger = KotlinLogging.logger {}

    fun initialize(application: Application) {
        logger.debug { "crash reporting stand-in started for ${application.javaClass.simpleName}" }
    }

    fun logException(message: String, throwable: Throwable) {
        logger.warn(throwable) { "crash report: $message" }
    }
}
