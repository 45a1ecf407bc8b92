package location

/**
 * Whether the device's location services are switched on.
 */
interface IsLocationServicesOnUseCase {
    fun isLocationServicesOn(): Boolean
}
