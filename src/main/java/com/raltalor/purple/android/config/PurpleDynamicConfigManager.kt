/*
 * Dynamic configuration singleton whose init, run as a startup task, only logs.
 */
package com.raltalor.purple.android.config

import javax.inject.Inject
import javax.inject.Singleton
import logging.AppLogger

@Singleton
class PurpleDynamicConfigManager @Inject constructor() : DynamicConfigManager {
    fun init() {
        logger.debug { "init" }
    }

    companion object : AppLogger()
}
