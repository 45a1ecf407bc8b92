/*
 * Registers the Koin bindings for the bean identification screen. The chain runs from the remote
 * source through the repository to the availability and finder-URL sources, and each factory
 * resolves its constructor arguments with get(). The view model takes the appliance id as a
 * parameter supplied when it is requested. Every other view model argument is resolved from
 * definitions that must already be loaded into the container, or resolution fails at that point.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor.di

import app.solnonor.SolnoNorRepository
import app.solnonor.SolnoNorRepositoryImpl
import app.zalmetra.BeanTypeAvailability
import app.zalmetra.BeanTypeAvailabilityImpl
import app.zalmetra.BeanTypeFinderUrl
import app.zalmetra.BeanTypeFinderUrlImpl
import app.zalmetra.BeanTypeFinderUrlSource
import app.zalmetra.BeanTypeFinderUrlSourceImpl
import com.telvivel.welvirix.app.ui2019.appliances.solnonor.ApplianceSolnoNorVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.solnonor.sources.SolnoNorRemoteSource
import com.telvivel.welvirix.app.ui2019.appliances.solnonor.sources.SolnoNorRemoteSourceImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The bean identification screen: its view model (made per appliance id) and the remote source,
 * repository and use cases under it. Nothing here holds state, so all of it is made per get().
 */
object SolnoNorDI {
    /**
     * Exposes the module as a plain static field, so Java code can load it without going through
     * the object instance.
     */
    @JvmField
    val solnoNorModule: Module =
        module {
            // The REST client provider must be registered in another loaded module; otherwise this
            // factory fails when it is first resolved.
            factory<SolnoNorRemoteSource> { SolnoNorRemoteSourceImpl(restClientProvider = get()) }
            factory<SolnoNorRepository> { SolnoNorRepositoryImpl(solnoNorRemoteSource = get()) }
            factory<BeanTypeAvailability> { BeanTypeAvailabilityImpl(solnoNorRepo = get()) }
            factory<BeanTypeFinderUrlSource> { BeanTypeFinderUrlSourceImpl(solnoNorRepo = get()) }
            factory<BeanTypeFinderUrl> { BeanTypeFinderUrlImpl(backendServiceProvider = get()) }
            // The id has to be passed as a parameter when the view model is injected. Unlike the
            // factories above, Koin keeps this instance for the lifetime of its ViewModel owner.
            viewModel { (haId: String) ->
                ApplianceSolnoNorVMImpl(
                    application = androidApplication(),
                    haId = haId,
                    postEventUC = get(),
                    getSelectedBeanNameUC = get(),
                    getSolnoNorLinkUC = get(),
                    hasPropertyUC = get(),
                    getApplianceTrackingContextDataUC = get(),
                    getApplianceTypeUC = get(),
                    getFeatureKeyDescriptionUC = get(),
                    getFeatureKeyTitleUC = get(),
                    getFeatureKeyIconUC = get(),
                    setBeanTankToEmptyUC = get(),
                    isPropertyWritableUC = get(),
                    getPropertyValueUC = get(),
                )
            }
        }
}
