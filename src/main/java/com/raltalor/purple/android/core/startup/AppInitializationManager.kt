package com.raltalor.purple.android.core.startup

import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Runs the start-up phases one after the other, and the tasks of a phase in their order. A task
 * that fails is logged and the next one runs.
 */
@Singleton
class AppInitializationManager @Inject constructor(private val scope: CoroutineScope) {
    private var phases: List<InitializationPhase> = emptyList()

    /**
     * "phase/task" of each task that has finished, failed ones included, in the order they ran.
     */
    val finishedTasks: List<String>
        get() = finished

    private val finished = CopyOnWriteArrayList<String>()

    var job: Job? = null
        private set

    fun setPhases(phases: List<InitializationPhase>) {
        this.phases = phases
    }

    fun start() {
        job = scope.launch {
            for (phase in phases) {
                logger.info { "phase ${phase.name} -> start" }
                for (task in phase.tasks) {
                    logger.info { "${phase.name}/${task.name} -> start" }
                    try {
                        task.performInitialization()
                        logger.info { "${phase.name}/${task.name} -> end" }
                    } catch (e: Exception) {
                        logger.error(e) { "${phase.name}/${task.name} -> failed: ${e.message}" }
                    }
                    finished += "${phase.name}/${task.name}"
                }
                logger.info { "phase ${phase.name} -> end" }
            }
        }
    }

    companion object : AppLogger()
}
