package deviceid

interface DeviceIdManager {
    /**
     * This installation's id: made once, then kept.
     */
    val deviceId: String
}
