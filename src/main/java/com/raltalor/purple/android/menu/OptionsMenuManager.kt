/*
 * An empty class that the injection graph can construct without arguments.
 */
package com.raltalor.purple.android.menu

import javax.inject.Inject

class OptionsMenuManager @Inject constructor()
