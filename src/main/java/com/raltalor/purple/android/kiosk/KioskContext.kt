/*
 * A singleton whose init call only logs a debug message, through the logger its companion
 * supplies.
 */
package com.raltalor.purple.android.kiosk

import javax.inject.Inject
import javax.inject.Singleton
import logging.AppLogger

@Singleton
class KioskContext @Inject constructor() {
    fun init() {
        logger.debug { "init" }
    }

    companion object : AppLogger()
}
