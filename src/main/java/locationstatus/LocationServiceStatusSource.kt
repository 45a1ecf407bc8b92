package locationstatus

/**
 * Reads whether location services are on, the way the device's API level allows.
 */
interface LocationServiceStatusSource {
    fun isLocationEnabled(): Boolean
}
