/*
 * Exposes a MainActivityViewModel to implementing classes through one read-only property.
 */
package com.raltalor.purple.android

interface MainViewModelProvider {
    val viewModel: MainActivityViewModel
}
