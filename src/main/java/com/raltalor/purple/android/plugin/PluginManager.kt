/*
 * An empty class with no state that the injector can create.
 */
package com.raltalor.purple.android.plugin

import javax.inject.Inject

class PluginManager @Inject constructor()
