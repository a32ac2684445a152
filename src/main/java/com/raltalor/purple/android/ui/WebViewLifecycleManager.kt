/*
 * An empty class the injector can build, with no state.
 */
package com.raltalor.purple.android.ui

import javax.inject.Inject

class WebViewLifecycleManager @Inject constructor()
