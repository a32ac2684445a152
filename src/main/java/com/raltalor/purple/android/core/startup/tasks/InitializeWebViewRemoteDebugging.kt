/*
 * Turns on remote debugging of WebView contents at startup, but only when the installed
 * application is marked debuggable, so release builds leave the setting untouched. The work runs
 * on the main dispatcher.
 */
package com.raltalor.purple.android.core.startup.tasks

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.StrictMode
import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import startup.StartupTask

class InitializeWebViewRemoteDebugging(
    private val application: Application
) : StartupTask("InitializeWebViewRemoteDebugging") {

    override suspend fun performInitialization() {
        // Masking the flags with FLAG_DEBUGGABLE and comparing to the flag itself is true only
        // when that bit is set.
        if ((application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
            withContext(Dispatchers.Main) {
                // Enable debugging under a relaxed VM policy, then restore the previous policy
                val oldPolicy = StrictMode.getVmPolicy()
                StrictMode.setVmPolicy(
                    StrictMode.VmPolicy.Builder().build()
                )
                WebView.setWebContentsDebuggingEnabled(true)
                StrictMode.setVmPolicy(oldPolicy)
            }
        }
    }
}
