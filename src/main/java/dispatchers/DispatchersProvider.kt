package dispatchers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers

class DispatchersProvider : DispatcherProvider {
    override val default: CoroutineDispatcher = Dispatchers.Default

    override fun io(): CoroutineDispatcher = Dispatchers.IO

    override fun createContext(name: String): CoroutineContext = default + CoroutineName(name)
}
