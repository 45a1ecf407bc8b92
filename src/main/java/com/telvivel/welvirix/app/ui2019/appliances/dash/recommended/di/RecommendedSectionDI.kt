/*
 * Declares a Koin module that wires the recommended section's view model to its item factory,
 * repository, provider, two mappers and the use cases behind them. Every binding is a factory, so
 * each lookup builds a new instance, and each get() call resolves one constructor argument by its
 * declared type from whatever modules are loaded with this one. The module must be loaded into
 * Koin before the view model is requested.
 */
@file:JvmName("RecommendedSectionDI")

package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemWidgetMapper
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemWidgetMapperImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemsActionMapper
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.mappers.RecommendedItemsActionMapperImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.AllRecommendedItemsUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.AllRecommendedItemsUseCaseImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.GetAllAvailableOvenRecommendedItemsUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.GetAllAvailablePRFRecommendedItemsUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.GetAllAvailableRecommendedItemsUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.GetAvailableOvenRecommendedItemUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.IsDalleBexAssistantAvailableUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.IsDalleBexAssistantChangeableUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.IsOvenAssistantAvailableUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedAssistantsSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemByTypeUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemByTypeUseCaseImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemsListUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.RecommendedItemsUseCase
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.ProgramHelperEnabledProvider
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.ProgramHelperEnabledObserver
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.ProgramHelperEnabledChecker
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.viewmodels.RecommendedSectionVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.viewmodels.RecommendedSectionVMImpl
import recommended.DefaultRecommendedItemFactory
import recommended.DefaultRecommendedItemsRepository
import recommended.RecommendedItemFactory
import recommended.RecommendedItemsRepository
import app.recommended2.RecommendedItemProvider
import app.recommended2.RecommendedItemProviderImpl
import org.koin.dsl.module
import rx.Observable

/**
 * JvmField and the file's JvmName let Java read this as the static field
 * RecommendedSectionDI.recommendedSectionModule. Callers must pass the view model's two parameters
 * in the order they are destructured below, or resolution fails with a cast error.
 */
@JvmField
val recommendedSectionModule = module {

    // The view model takes the selected appliance stream and a map as creation parameters
    factory<RecommendedSectionVM> { (selectedHAID: Observable<String>, applianceModels: Map<String, Any>) ->
        RecommendedSectionVMImpl(
                selectedHAID,
                applianceModels,
                get(),
                get(),
                get(),
                get())
    }

    // Like the widget mapper, this binding needs no other dependency.
    factory<RecommendedItemFactory> { DefaultRecommendedItemFactory() }

    // If nothing is bound for the repository's argument type, Koin fails when the repository is
    // first requested, not when the module loads.
    factory<RecommendedItemsRepository> { DefaultRecommendedItemsRepository(get()) }

    factory<RecommendedItemProvider> { RecommendedItemProviderImpl(get()) }

    // Each get() infers its type from the matching constructor parameter, so the three arguments
    // are looked up by type, not by position.
    factory<RecommendedItemsActionMapper> { RecommendedItemsActionMapperImpl(get(), get(), get()) }

    factory<RecommendedItemWidgetMapper> { RecommendedItemWidgetMapperImpl() }

    factory<AllRecommendedItemsUseCase> { AllRecommendedItemsUseCaseImpl(get()) }

    factory<RecommendedItemByTypeUseCase> { RecommendedItemByTypeUseCaseImpl(get()) }

    // For these three bindings, consumers must declare the interface type, not the implementation
    // class, to receive them.
    factory<ProgramHelperEnabledProvider> { IsOvenAssistantAvailableUCImpl(get(), get(),get()) }

    factory<ProgramHelperEnabledChecker> { IsDalleBexAssistantChangeableUCImpl(get(), get(), get()) }

    factory<ProgramHelperEnabledObserver> { IsDalleBexAssistantAvailableUCImpl(get(), get(), get()) }

    // Resolving this builds four dependencies, and each of them is itself freshly built if it is
    // bound as a factory.
    factory<RecommendedItemUseCase> { GetAvailableOvenRecommendedItemUCImpl(get(), get(), get(), get()) }

    factory<RecommendedItemsListUseCase> { GetAllAvailableRecommendedItemsUCImpl(get(), get(), get()) }

    // Because this is a factory, two consumers of RecommendedAssistantsSource get separate
    // instances and share no state through this module.
    factory<RecommendedAssistantsSource> { GetAllAvailableOvenRecommendedItemsUCImpl(get()) }

    factory<RecommendedItemsUseCase> { GetAllAvailablePRFRecommendedItemsUCImpl(get(), get()) }
}
