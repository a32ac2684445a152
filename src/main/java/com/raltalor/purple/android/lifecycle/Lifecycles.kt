package com.raltalor.purple.android.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs [block] while this owner is at least started; it is cancelled when the owner is destroyed.
 */
fun LifecycleOwner.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launchWhenStarted(block)

/**
 * Runs [block] while the fragment's view is at least started; it is cancelled with the view.
 */
fun launchOnViewLifecycle(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
    fragment.viewLifecycleOwner.launchInLifecycle(block)
