package app.permissions

/**
 * Whether the Wi-Fi name (SSID) can be read: below API 26 when checkApi is set, else with the fine
 * location permission and location services on.
 */
interface IsReadSsidPermissionGrantedUseCase {
    fun isLocationAvailable(checkApi: Boolean): Boolean
}
