/*
 * Gives a random UUID as the device ID, created on the first read and stored under PREF_DEVICE_ID;
 * synchronized so concurrent first reads create only one.
 */
package com.raltalor.purple.android.core

import deviceid.DeviceIdManager
import java.util.UUID
import javax.inject.Inject
import persistence.PersistentDataService

class PurpleDeviceIdManager @Inject constructor(
    private val persistentDataService: PersistentDataService
) : DeviceIdManager {
    override val deviceId: String
        @Synchronized get() = persistentDataService.getString("PREF_DEVICE_ID", null)
            ?: UUID.randomUUID().toString().also { persistentDataService.putString("PREF_DEVICE_ID", it) }
}
