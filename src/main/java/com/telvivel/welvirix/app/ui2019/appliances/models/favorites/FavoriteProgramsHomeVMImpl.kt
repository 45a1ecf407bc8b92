/*
 * Builds the favorite-program tile view model for the home screen. It is fed with favorites from
 * getFavoritePrograms and with every appliance model the repository emits, without filtering by
 * appliance. It applies the same sorting rule as the dashboard and always shows the replace-order
 * control.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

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

class FavoriteProgramsHomeVMImpl(
    homeApplianceModelRepo: HomeApplianceModelRepo,
    eventBus: EventBus,
    binder: ViewEnabledBinder,
    restClient: RestClient,
    trackAnalyticsActionUC: TrackActionUC,
    favoriteProgramsProvider: FavoriteProgramsProvider,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    scheduler: Scheduler = Schedulers.computation(),
) : FavoriteProgramTileVMImpl(
    eventBus, binder, restClient, trackAnalyticsActionUC,
    favoriteProgramsProvider.getFavoritePrograms(),
    homeApplianceModelRepo.observeApplianceModels(),
    itemsWithoutMore = FAVORITE_PROGRAMS_HOME_MAX_COUNT,
    scheduler
) {
    /**
     * As on the dashboard, sorting requires the FAVORITES_SORTING toggle to be on and more than
     * one tile to be present.
     */
    override fun isSortingEnabled(): Observable<Boolean> = ObservableUtils.allTrue(
        isFeatureToggleEnabled.observeToggle(FeatureToggle.FAVORITES_SORTING),
        getProgramTiles().map { it.size > 1 },
    )

    /**
     * Emits a single true that never changes, unlike sorting, which reacts to the tiles.
     */
    override fun isReplaceOrderVisible(): Observable<Boolean> = Observable.just(true)

    /**
     * Held only for isSortingEnabled.
     */
    private val isFeatureToggleEnabled = isFeatureToggleEnabledUC

    companion object {
        /**
         * Int.MAX_VALUE, the largest value a list size can take, is what gets passed as
         * itemsWithoutMore.
         */
        private const val FAVORITE_PROGRAMS_HOME_MAX_COUNT = Int.MAX_VALUE
    }
}
