package com.raltalor.purple.android

import androidx.lifecycle.ViewModel

/**
 * Base class of the app's view models
 */
abstract class BaseViewModel : ViewModel()
