package com.raltalor.purple.android

/**
 * Can be implemented on any class to provide an instance of [ApplicationComponent]
 */
interface ApplicationComponentProvider {
    /**
     * Provides the application component
     */
    val component: ApplicationComponent
}
