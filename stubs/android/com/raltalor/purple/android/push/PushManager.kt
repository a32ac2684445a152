// Stand-in for push messaging (no push service here): it keeps its listeners; no message arrives.
package com.raltalor.purple.android.push

import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushManager @Inject constructor() {
    val listeners = CopyOnWriteArraySet<PurplePushListener>()

    var initialized = false
        private set

    fun init() {
        initialized = true
    }

    fun addListener(listener: PurplePushListener) {
        listeners += listener
    }
}
