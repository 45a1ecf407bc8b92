/*
 * Wires the location-status chain in Koin: a LocationManagerSource built from the Context feeds a
 * LocationServiceStatusSource, which in turn backs IsLocationServicesOnUseCase.
 */
package com.telvivel.welvirix.shared.systemservices.impl.location.di

import com.telvivel.welvirix.shared.systemservices.impl.location.sources.LocationManagerSource
import com.telvivel.welvirix.shared.systemservices.impl.location.sources.LocationManagerSourceImpl
import locationstatus.LocationServiceStatusImpl
import locationstatus.LocationServiceStatusSource
import location.IsLocationServicesOnUseCase
import locationusecasesimpl.IsLocationServicesOnUseCaseImpl
import org.koin.dsl.module

object LocationManagerDI {

    @JvmField
    val locationManagerModule = module {
        // factory builds a fresh instance on each get(), so no instance is shared between callers.
        factory<LocationManagerSource> {
            LocationManagerSourceImpl(context = get())
        }

        factory<LocationServiceStatusSource> {
            // api28Source and secureIntProvider are not declared here, so resolving this
            // definition needs them from another loaded module.
            LocationServiceStatusImpl(
                locationManagerSource = get(),
                api28Source = get(),
                secureIntProvider = get()
            )
        }
        factory<IsLocationServicesOnUseCase> {
            IsLocationServicesOnUseCaseImpl(locationServiceStatusSource = get())
        }
    }
}
