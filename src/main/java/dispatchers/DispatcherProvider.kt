package dispatchers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val default: CoroutineDispatcher

    fun io(): CoroutineDispatcher

    /**
     * A context for the work of the component called [name].
     */
    fun createContext(name: String): CoroutineContext
}
