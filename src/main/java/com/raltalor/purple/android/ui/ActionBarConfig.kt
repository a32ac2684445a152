package com.raltalor.purple.android.ui

/**
 * How the action bar (and status bar) show over a screen.
 */
data class ActionBarConfig(
    val absoluteTop: Boolean,
    val showActionBar: Boolean,
    val showStatusBar: Boolean,
    val titleResId: Int?,
    val showActionBarShadow: Boolean,
    val absoluteBottom: Boolean,
    val autoHideActionBar: Boolean
)
