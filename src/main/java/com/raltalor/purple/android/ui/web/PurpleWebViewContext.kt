package com.raltalor.purple.android.ui.web

import javax.inject.Inject

/**
 * What the app's web views share of the app.
 */
class PurpleWebViewContext @Inject constructor()
