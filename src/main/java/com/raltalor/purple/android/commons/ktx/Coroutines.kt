package com.raltalor.purple.android.commons.ktx

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * A scope whose coroutines are children of this job and run in [context].
 */
infix fun Job.createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context + this)

/**
 * Runs [block] in this scope: cancelling the scope cancels it.
 */
suspend fun <T> CoroutineScope.withScope(block: suspend CoroutineScope.() -> T): T =
    withContext(this@withScope.coroutineContext, block)
