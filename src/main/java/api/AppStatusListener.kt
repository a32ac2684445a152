/*
 * Callback that receives each new app guard response about the app's status.
 */
package api

import com.raltalor.purple.android.status.AppGuardResponse

fun interface AppStatusListener {
    fun onAppStatusChanged(response: AppGuardResponse)
}
