/*
 * Returns true only when the Api31Check fails and either fine location permission is not granted
 * or location services are off. When the check passes, neither is queried.
 */
package app.pairing.discovery

import android.Manifest
import app.permissions.PermissionGrantedCheck
import sdk.check.Api31Check
import location.IsLocationServicesOnUseCase

class LocationPermissionCheckImpl(
    private val isMinimumApiLevel31UC: Api31Check,
    private val isPermissionGrantedUC: PermissionGrantedCheck,
    private val isLocationServicesOnUC: IsLocationServicesOnUseCase
) : LocationPermissionCheck {

    override fun invoke(): Boolean {
        return (!isMinimumApiLevel31UC() && (!isPermissionGrantedUC.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || !isLocationServicesOnUC.isLocationServicesOn()))
    }
}
