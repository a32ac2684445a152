package tasks

import deviceid.DeviceIdManager
import javax.inject.Provider
import startup.StartupTask

class InitializeDeviceId(private val deviceIdManagerProvider: Provider<DeviceIdManager>) : StartupTask("InitializeDeviceId") {
    override suspend fun performInitialization() {
        // made on the first start, then read from storage
        deviceIdManagerProvider.get().deviceId
    }
}
