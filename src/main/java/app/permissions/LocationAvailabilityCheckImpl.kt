package app.permissions

import android.Manifest

import sdk.check.Api26Check

import location.IsLocationServicesOnUseCase

class LocationAvailabilityCheckImpl(
    private val isMinimumApiLevel26UC: Api26Check,
    private val isPermissionGrantedUC: PermissionGrantedCheck,
    private val isLocationServicesOnUC: IsLocationServicesOnUseCase
) : IsReadSsidPermissionGrantedUseCase {
    /**
     * @return true if [checkApi] is set and the device is below API level 26, or if the fine
     * location permission is granted and location services are on
     */
    override fun isLocationAvailable(checkApi: Boolean): Boolean {
        // With checkApi true, devices below API 26 pass without the permission or
        // location-services checks, and the right side is skipped.
        return (checkApi && !isMinimumApiLevel26UC.invoke()) ||
                (isPermissionGrantedUC.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && isLocationServicesOnUC.isLocationServicesOn())
    }

}
