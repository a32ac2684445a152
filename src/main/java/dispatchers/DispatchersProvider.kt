package dispatchers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers

class DispatchersProvider : DispatcherProvider {
    /**
     * The main thread: action-URL handlers run here, as they navigate and start activities.
     */
    override val default: CoroutineDispatcher = Dispatchers.Main

    override fun io(): CoroutineDispatcher = Dispatchers.IO

    override fun createContext(name: String): CoroutineContext = Dispatchers.Default + CoroutineName(name)
}
