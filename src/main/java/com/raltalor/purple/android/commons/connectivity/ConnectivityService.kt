/*
 * Answers whether the device currently has a network connection.
 */
package com.raltalor.purple.android.commons.connectivity

interface ConnectivityService {
    fun isConnected(): Boolean
}
