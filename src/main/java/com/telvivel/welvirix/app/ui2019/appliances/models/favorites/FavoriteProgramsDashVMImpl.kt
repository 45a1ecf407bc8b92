/*
 * Builds the favorite-program tile view model for one appliance whose id arrives as a stream. Each
 * id emission is turned into that appliance's favorites, and the repository's appliance models are
 * narrowed to those matching the latest id. Both streams are handed to the base tile view model.
 * Sorting and visibility are then derived from the base class's program tiles, combined with a
 * feature toggle or with the matching appliance's connection state.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

class FavoriteProgramsDashVMImpl(
    homeApplianceIdentifier: Observable<String?>,
    eventBus: EventBus,
    binder: ViewEnabledBinder,
    restClient: RestClient,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsProvider: FavoriteProgramsProvider,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    scheduler: Scheduler = Schedulers.computation(),
    homeApplianceModelRepo: HomeApplianceModelRepo =
        AppBootstrapper.getInstance().homeApplianceModelRepo,
) : FavoriteProgramTileVMImpl(
    eventBus, binder, restClient, trackAnalyticsActionUC,
    // Without an appliance id, or without favorites for it, an empty list is shown
    favorites = homeApplianceIdentifier.flatMap { haId ->
        haId?.let { favoriteProgramsProvider.getFavoriteProgramsForAppliance(it) } ?: Observable.just(
            listOf()
        )
    },
    homeApplianceModels = Observable.combineLatest(
        homeApplianceModelRepo.observeApplianceModels(),
        homeApplianceIdentifier.observeOn(scheduler),
    ) { models, haId -> models.filter { it.applianceInformation.identifier == haId } },
    scheduler = scheduler
) {
    // Sorting needs both the FAVORITES_SORTING toggle and at least two tiles. With one tile the
    // size check emits false, so sorting stays off even when the toggle is on.
    override fun isSortingEnabled(): Observable<Boolean> = ObservableUtils.allTrue(
        isFeatureToggleEnabled.observeToggle(FeatureToggle.FAVORITES_SORTING),
        getProgramTiles().map { it.size > 1 },
    )

    // Visible only while the appliance is connected and there are favorite tiles
    override fun visible(): Observable<Boolean> = Observable.combineLatest(
        homeApplianceModelsObservable().flatMap { existingModels ->
            if (existingModels.isNotEmpty()) {
                // Only the connection state of the first matching model is observed.
                existingModels.first().applianceOperations.observeConnected()
            } else {
                // When no model matches the current id, the appliance counts as disconnected.
                Observable.just(false)
            }
        },
        getProgramTiles(),
    ) { isConnected, tiles ->
        if (isConnected) {
            // Example: connected with zero tiles gives false, and connected with three tiles gives
            // true. distinctUntilChanged then drops repeated values.
            tiles.isNotEmpty()
        } else {
            false
        }
    }.distinctUntilChanged()

    // Held only for isSortingEnabled and read only when that method is called, not during
    // construction.
    private val isFeatureToggleEnabled = isFeatureToggleEnabledUC
}
