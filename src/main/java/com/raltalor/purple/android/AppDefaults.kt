package com.raltalor.purple.android

import dispatchers.DispatcherProvider
import dispatchers.DispatchersProvider
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Provides default implementations for basic components.
 */
@Module
class AppDefaults {

    /**
     * Provides a default coroutine scope with the [SupervisorJob].
     */
    @Provides
    fun createAppCoroutineScope(): CoroutineScope {
        // With SupervisorJob, one failing child does not cancel the scope or its siblings. No
        // dispatcher is given, so launches use Dispatchers.Default.
        return CoroutineScope(SupervisorJob())
    }

    /**
     * Provides a default [DispatcherProvider].
     */
    @Provides
    fun createDispatcherProvider(): DispatcherProvider {
        return DispatchersProvider()
    }
}
