/*
 * A named group of startup tasks, run in list order.
 */
package com.raltalor.purple.android.core.startup

import startup.StartupTask

class InitializationPhase(val name: String, val tasks: List<StartupTask>)
