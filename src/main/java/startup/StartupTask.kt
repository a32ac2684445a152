package startup

import com.raltalor.purple.android.core.startup.InitializationPhase

/**
 * One step of the app's start-up.
 */
abstract class StartupTask(val name: String) {
    abstract suspend fun performInitialization()
}

/**
 * A phase whose tasks run in the order [block] adds them.
 */
fun initializationPhase(name: String, block: MutableList<StartupTask>.() -> Unit): InitializationPhase =
    InitializationPhase(name, mutableListOf<StartupTask>().apply(block))

fun MutableList<StartupTask>.addTask(task: StartupTask) {
    add(task)
}
