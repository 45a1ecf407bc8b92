/*
 * Wires the appliance control feature into Koin: one shared value cache, use cases created fresh
 * on each request, a view model built per appliance id, and the control fragment. Use cases are
 * resolved from the graph when they are requested, so they can depend on each other and on the
 * cache regardless of where each is declared in the block. The module is private and reaches
 * callers only through the accessor at the bottom.
 */
package com.telvivel.welvirix.domain.appliancecontrol.di

import app.prilabex.PrilaBexStore
import app.prilabex.PrilaBexStoreImpl
import com.telvivel.welvirix.domain.appliancecontrol.sources.ValueCacheSource
import com.telvivel.welvirix.domain.appliancecontrol.sources.ValueCacheSourceImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.CreateControlStateForPropertyFeatureUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.CreateControlStateForPropertyFeatureUCImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetControlStatesForFeaturesUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetControlStatesForFeaturesUCImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetControlStatesForKeysUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetControlStatesForKeysUCImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetFeaturesForKeysUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetFeaturesForKeysUCImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetPropertyValueFlowUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.GetPropertyValueFlowUCImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.SelectAndStartProgramUC
import com.telvivel.welvirix.domain.appliancecontrol.usecases.SelectAndStartProgramUCImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.SetControlValueUseCaseImpl
import com.telvivel.welvirix.domain.appliancecontrol.usecases.SetPropertyValueUC
import com.telvivel.welvirix.domain.appliancecontrol.viewmodels.ApplianceControlScreenVMImpl
import com.telvivel.welvirix.domain.appliancecontrol.views.fragments.ApplianceControlFragment
import com.telvivel.welvirix.domain.appliancecontrol.views.screen.ApplianceControlViewModel2
import org.koin.androidx.fragment.dsl.fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val  newApplianceControlDI = module {

    // A single gives every consumer that asks for ValueCacheSource the same instance for the
    // lifetime of the Koin context, unlike the factories below.
    single<ValueCacheSource> { ValueCacheSourceImpl() }

    // As a factory, each request builds a new store; its one constructor argument is looked up by
    // type.
    factory<PrilaBexStore> { PrilaBexStoreImpl(get()) }
    // Each get() is resolved by the type of the constructor parameter in that position, so if any
    // of the seven types has no definition, resolution fails when this use case is first
    // requested.
    factory<CreateControlStateForPropertyFeatureUC> {
        CreateControlStateForPropertyFeatureUCImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory<SelectAndStartProgramUC> {
        SelectAndStartProgramUCImpl(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    factory<GetControlStatesForFeaturesUC> {
        GetControlStatesForFeaturesUCImpl(
            get()
        )
    }
    factory<GetControlStatesForKeysUC> {
        // features use case is resolved before the keys use case
        val getControlStatesForFeaturesUC: GetControlStatesForFeaturesUC = get()
        // This resolves even though GetFeaturesForKeysUC is declared further down, because Koin
        // looks definitions up at request time, not in declaration order.
        val getFeaturesForKeysUC: GetFeaturesForKeysUC = get()
        GetControlStatesForKeysUCImpl(
            getFeaturesForKeysUC,
            getControlStatesForFeaturesUC
        )
    }
    factory<GetPropertyValueFlowUC> {
        GetPropertyValueFlowUCImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory<GetFeaturesForKeysUC> { GetFeaturesForKeysUCImpl() }

    factory<SetPropertyValueUC> {
        SetControlValueUseCaseImpl(
            get(),
            get(),
            get()
        )
    }

    // the appliance id is passed as the first parameter
    viewModel<ApplianceControlViewModel2> { (applianceId: String) ->
        ApplianceControlScreenVMImpl(
            applianceId,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Registers the fragment so Koin's fragment factory can create it; creation through any other
    // path bypasses this definition.
    fragment {
        ApplianceControlFragment()
    }
}

/**
 * Returns the same module object on every call.
 */
fun getApplianceControlDI() = newApplianceControlDI
