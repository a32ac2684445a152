package com.raltalor.purple.android.commons.connectivity

import android.net.ConnectivityManager

/**
 * Connected while the device has an active network that is connected.
 */
class ConnectivityMonitor(private val connectivityManager: ConnectivityManager) : ConnectivityService {
    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
