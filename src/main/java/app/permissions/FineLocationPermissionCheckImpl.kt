/*
 * Reports location access only when ACCESS_FINE_LOCATION is granted, so coarse location alone
 * gives false.
 */
package app.permissions

import android.Manifest

class FineLocationPermissionCheckImpl(private val isPermissionGrantedUC: PermissionGrantedCheck) :
    IsLocationPermissionGrantedUseCase {
    override fun hasLocationPermission(): Boolean {
        return isPermissionGrantedUC.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
