/*
 * Registers the Koin bindings for the hood filter-saturation screen. The settings-items factory is
 * built from ten injected providers. The view model is built from three values the caller passes
 * when it resolves it. The view-model binding uses the appliance id and repo to look up the
 * appliance model, then hands that model to FilterSaturationViewModel together with a
 * settings-items factory and a HaBooleanSource from the container.
 */
package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation.di

import com.telvivel.welvirix.app.DependencyProvider
import app.homeappliance.HaBooleanSource
import app.toggles.FeatureToggleChecker
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation.FilterSaturationSettingsItemsViewModelFactory
import com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation.FilterSaturationSettingsItemsViewViewModelFactoryImpl
import com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation.FilterSaturationViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val hoodFilterSaturationDI = module {
    // A factory binding builds a new instance on every lookup, so each view model gets its own
    // settings-items factory.
    factory<FilterSaturationSettingsItemsViewModelFactory> {
        FilterSaturationSettingsItemsViewViewModelFactoryImpl(
            androidApplication(),
            get<ResourceHelperProvider>(),
            get<EventBusProvider>(),
            get<DependencyProvider>(),
            get<BackendServiceProvider>(),
            get<RestClientProvider>(),
            get<ModuleManagerProvider>(),
            get<FavoriteProgramsProvider>(),
            get<TrackPageUC>(),
            get<FeatureToggleChecker>()
        )
    }

    // Koin destructures these parameters by position, so the caller's parametersOf must pass the
    // id, repo and developer settings in exactly this order.
    viewModel { (haId: String, hahandler: HomeApplianceModelRepo, devSettings: DeveloperSettings) ->
        FilterSaturationViewModel(
            androidApplication(),
            hahandler.getApplianceModel(haId),
            devSettings,
            get<FilterSaturationSettingsItemsViewModelFactory>(),
            get<HaBooleanSource>()
        )
    }
}
