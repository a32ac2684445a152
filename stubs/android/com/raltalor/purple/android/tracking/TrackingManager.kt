// Stand-in for the analytics service (none here): it logs each event and keeps it in memory.
package com.raltalor.purple.android.tracking

import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import mu.KotlinLogging

@Singleton
class TrackingManager @Inject constructor() {
    private val logger = KotlinLogging.logger {}

    val events: MutableList<Any> = CopyOnWriteArrayList()

    fun init() {
        logger.debug { "tracking stand-in ready" }
    }

    fun track(event: Any) {
        logger.info { "tracked: $event" }
        events += event
    }

    fun trackScreen(screen: Any) = track(screen)
}
