/*
 * Builds a Koin module of factories that create a new permission check use case on each lookup.
 * The read-SSID, Bluetooth and location checks all resolve the PermissionGrantedCheck bound here,
 * built from the Android context, while Api26Check, Api31Check and IsLocationServicesOnUseCase
 * must be bound in another module of the same Koin graph.
 */
package com.telvivel.welvirix.app.hcapppermissions.di

import location.IsLocationServicesOnUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import app.permissions.BluetoothPermissionCheck
import app.permissions.ContextPermissionGrantedCheck
import app.permissions.FineLocationPermissionCheckImpl
import app.permissions.IsBluetoothPermissionGrantedUseCase
import app.permissions.IsLocationPermissionGrantedUseCase
import app.permissions.IsReadSsidPermissionGrantedUseCase
import app.permissions.LocationAvailabilityCheckImpl
import app.permissions.PermissionGrantedCheck
import sdk.check.Api26Check
import sdk.check.Api31Check

/**
 * Koin module providing the permission check use cases.
 */
object AppPermissionsDI {
    @JvmField
    val appPermissionsDI: Module =
        module {
            factory<PermissionGrantedCheck> {
                ContextPermissionGrantedCheck(androidContext())
            }
            // The read-SSID binding is served by LocationAvailabilityCheckImpl, which takes an
            // API-level check and the location services state along with the permission check.
            factory<IsReadSsidPermissionGrantedUseCase> {
                LocationAvailabilityCheckImpl(
                    get<Api26Check>(),
                    get<PermissionGrantedCheck>(),
                    get<IsLocationServicesOnUseCase>(),
                )
            }
            factory<IsBluetoothPermissionGrantedUseCase> {
                BluetoothPermissionCheck(
                    get<Api31Check>(),
                    get<PermissionGrantedCheck>(),
                )
            }
            factory<IsLocationPermissionGrantedUseCase> {
                FineLocationPermissionCheckImpl(get<PermissionGrantedCheck>())
            }
        }
}
