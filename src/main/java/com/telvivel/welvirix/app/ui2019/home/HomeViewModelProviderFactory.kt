/*
 * Builds the home screen's HomeViewModel for the androidx ViewModelProvider. Services passed to
 * the constructor are combined with ones looked up from Koin at creation time. A new downtime
 * config provider and downtime info manager are assembled on each create call. One favorites
 * sorting object, resolved with the HOME placement, goes both into the favorites provider and into
 * the view model. Requests for any other ViewModel class throw before anything is built.
 */
package com.telvivel.welvirix.app.ui2019.home

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeConfigProviderImpl
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeInfoFetcher
import com.telvivel.welvirix.app.services.downtimeinfo.DowntimeInfoManagerImpl
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSortingPlacement
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.toggles.FeatureToggleChecker
import language.LanguageMigrator
import language.LanguageSource
import connectivity.source.NetworkStatusSource
import app.properties.ReadableProperty
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@RuntimeAnnotation
class HomeViewModelProviderFactory(private val resourceHelper: ResourceHelper, private val eventBus: EventBus, private val homeApplianceModelRepo: HomeApplianceModelRepo, private val account: ReadableProperty<Account?>, private val restClient: RestClient, private val hubManager: HubManager, private val isFeatureToggleEnabledUC: FeatureToggleChecker, private val keyValueStore: KeyValueStore, private val localization: Localization, private val downtimeInfoProvider: DowntimeInfoFetcher) : ViewModelProvider.Factory, KoinComponent {

    /**
     * Resolved through Koin on first access, with HOME as its parameter; after that, every view
     * model made by this factory gets this same instance.
     */
    private val favoritesSortingManager: FavoritesSorting by inject { parametersOf(FavoritesSortingPlacement.HOME) }

    /**
     * The Application comes from the creation extras, so the factory never holds one itself.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The class must match exactly, so a subclass of HomeViewModel is rejected too.
        if (modelClass != HomeViewModel::class.java) {
            throw RuntimeException("This view model factory can't create the provided class.")
        }
        // Built on every create call, so each view model gets its own downtime manager, while the
        // event bus and feature toggle checker it is wired to are the factory's shared ones.
        val downtimeConfigProvider = DowntimeConfigProviderImpl(localization, hubManager, account)
        val downtimeInfoManagerImpl = DowntimeInfoManagerImpl(get<TrackActionUC>(), get<NetworkStatusSource>(), eventBus, isFeatureToggleEnabledUC, downtimeConfigProvider, downtimeInfoProvider)
        // If the extras carry no Application, creation fails here, after the downtime objects have
        // already been built.
        val application: Application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
            ?: throw IllegalStateException("Required value was null.")
        // These Koin lookups run on every create call; whether each returns a new or a shared
        // object depends on how the Koin modules define them.
        val trackActionUC = get<TrackActionUC>()
        val teaserListSource = get<TeaserListSource>()
        val teasersExistUC = get<TeasersExistUC>()
        val languageSource = get<LanguageSource>()
        val languageMigrator = get<LanguageMigrator>()
        // The provider receives the factory's sorting object as its parameter, and the view model
        // receives that same object, so both refer to one instance.
        val favoriteProgramsProvider = get<FavoriteProgramsProvider> { parametersOf(favoritesSortingManager) }
        // The parameter after the downtime info manager keeps its default value.
        @Suppress("UNCHECKED_CAST")
        return HomeViewModel(
            application, resourceHelper, eventBus, homeApplianceModelRepo, trackActionUC, account, restClient,
            isFeatureToggleEnabledUC, teaserListSource, teasersExistUC, keyValueStore, downtimeInfoManagerImpl,
            getSortedHomeFenteVelUC = languageSource,
            updateApplianceOrderUC = languageMigrator,
            favoriteProgramsProvider = favoriteProgramsProvider,
            favoritesSortingManager = favoritesSortingManager
        ) as T
    }
}
