/*
 * Registers Koin factories for the appliance-media view model, the demo oven image use case and
 * its mapper. A caller gets the view model by passing an Observable as a definition parameter, and
 * Koin resolves every other argument from the container.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media.di

import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceMediaViewModelContract
import com.telvivel.welvirix.app.ui2019.appliances.media.ImageMediaVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.media.usecases.DemoVitoOvenImageMapper
import com.telvivel.welvirix.app.ui2019.appliances.media.usecases.GetDemoVitoOvenImageUC
import com.telvivel.welvirix.app.ui2019.appliances.media.usecases.GetDemoVitoOvenImageUCImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import rx.Observable

val imageMediaDI: Module = module {
    // Only the overview VM is supplied by the caller. Koin resolves the other fourteen by type, in
    // constructor order. factory builds a new instance on every lookup.
    factory<ApplianceMediaViewModelContract> { (rxApplianceOverviewVMImpl: Observable<*>) ->
        ImageMediaVMImpl(
            rxApplianceOverviewVMImpl,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // All six constructor arguments are resolved by type. Each needs a matching definition in a
    // loaded module, or resolution fails when the use case is requested.
    factory<GetDemoVitoOvenImageUC> {
        GetDemoVitoOvenImageUCImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // The mapper takes no constructor arguments, so resolving it triggers no further lookups.
    factory<DemoVitoOvenImageMapper> { DemoVitoOvenImageMapper() }
}
