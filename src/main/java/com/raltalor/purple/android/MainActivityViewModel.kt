package com.raltalor.purple.android

/**
 * The view model of [MainActivity].
 */
class MainActivityViewModel : BaseViewModel()
