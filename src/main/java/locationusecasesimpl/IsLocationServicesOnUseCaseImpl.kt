package locationusecasesimpl

import location.IsLocationServicesOnUseCase
import locationstatus.LocationServiceStatusSource

/**
 * Asks the status source on every call, so a change in the system settings shows at once.
 */
class IsLocationServicesOnUseCaseImpl(
    private val locationServiceStatusSource: LocationServiceStatusSource,
) : IsLocationServicesOnUseCase {
    override fun isLocationServicesOn(): Boolean = locationServiceStatusSource.isLocationEnabled()
}
