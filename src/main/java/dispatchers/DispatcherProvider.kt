package dispatchers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    /**
     * Where work that touches the screen runs.
     */
    val default: CoroutineDispatcher

    fun io(): CoroutineDispatcher

    /**
     * A context for the work of the component called [name].
     */
    fun createContext(name: String): CoroutineContext
}
