/*
 * Builds the notification list for one selected appliance. The appliance comes from either a
 * directly set model or a model looked up by id. For each model and view model, a fresh
 * LocalNotificationProvider is fed an error data source plus detail and extra data sources. The
 * detail and extra sources are attached only while the appliance reports ErrorState.NONE.
 * Switching the selection, the view model or the error state re-routes the output to the newest
 * inner stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.notifications

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ApplianceAdapterFactory
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.ErrorNotificationDataSource
import com.telvivel.welvirix.app.notifications.NotificationsSource as NotificationDataSource
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.notifications.manager.LocalNotificationProvider
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel as HomeApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ErrorState
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import com.telvivel.welvirix.shared.utilities.extensions.switchLatest
import app.properties.ValueProperty
import rx.Observable
import app.toggles.FeatureToggleChecker

/**
 * Defaults are resolved at construction. The adapter factory is built from the same helper, toggle
 * checker, sorting and flag passed here, and the repo is taken from the AppBootstrapper singleton.
 */
class ApplianceLocalNotificationsProvider(
    private val globalNotificationManager: NotificationRepository,
    private val resourceHelper: ResourceHelper,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val favoriteProgramsProvider: FavoriteProgramsProvider? = null,
    private val favoritesSortingManager: FavoritesSorting? = null,
    private val additionalDataSources: List<NotificationDataSource> = listOf(),
    override val selectedAppliance: ValueProperty<HomeApplianceModel> = ValueProperty.create(),
    override val selectedApplianceId: ValueProperty<String> = ValueProperty.create(),
    private val ignoreSectionIdObservables: Boolean = false,
    private val homeApplianceDetailNotificationDataSourceFactory: ApplianceAdapterFactory = ApplianceAdapterFactory(
        resourceHelper,
        isFeatureToggleEnabledUC,
        favoritesSortingManager,
        ignoreSectionIdObservables
    ),
    private val homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo
) : NotificationsSource {

    /**
     * Current appliance model, or null when nothing is selected or the id has no model.
     */
    private val applianceModelObservable: Observable<HomeApplianceModel?>

    init {
        // prefer the directly selected model, otherwise look it up by the selected id
        applianceModelObservable =
            Observable.combineLatest(
                selectedAppliance.observe(),
                selectedApplianceId.observe()
            ) { appliance, id ->
                when {
                    // A set model wins even if an id is also set, and the id is then ignored.
                    appliance != null -> Observable.just<HomeApplianceModel?>(appliance)
                    id != null -> homeApplianceModelRepo.observeApplianceModel(id)
                    else -> Observable.just<HomeApplianceModel?>(null)
                }
            }.switchLatest()
    }

    private fun createDetailNotificationManager(
        homeApplianceModel: HomeApplianceModel,
        homeApplianceViewModel: HomeApplianceViewModel?
    ): Observable<List<AppNotification>> {
        // A new provider per call, scoped to this appliance's type and identifier, so
        // notifications are not shared across successive view models.
        val localNotificationManager = LocalNotificationProvider.create(
            globalNotificationManager,
            NotificationSource.HOME_APPLIANCE,
            homeApplianceModel.applianceInformation.type(),
            homeApplianceModel.applianceInformation.identifier
        )

        val detailDataSource = createDetailDataSource(homeApplianceModel, homeApplianceViewModel)
        // The error source is added once and never removed, so error notifications are delivered
        // whatever the error state.
        localNotificationManager.addListener(createErrorDataSource(homeApplianceModel, resourceHelper))
        // distinctUntilChanged makes listeners toggle only on a real state change. For example,
        // NONE, then an error, then NONE adds the detail and extra sources, removes them, and adds
        // them again. Each branch returns the same provider's notifications stream.
        return homeApplianceModel.applianceBaseRx.errorState().distinctUntilChanged().switchMap { errorState ->
            if (errorState == ErrorState.NONE) {
                // The factory may produce no detail adapter, in which case only the extra and
                // error sources contribute.
                detailDataSource?.let { localNotificationManager.addListener(it) }
                additionalDataSources.forEach { localNotificationManager.addListener(it) }
            } else {
                detailDataSource?.let { localNotificationManager.removeListener(it) }
                additionalDataSources.forEach { localNotificationManager.removeListener(it) }
            }
            localNotificationManager.notifications
        }
    }

    private fun createDetailDataSource(homeApplianceModel: HomeApplianceModel, homeApplianceViewModel: HomeApplianceViewModel?): HomeApplianceNotificationProvider2<*>? {
        return homeApplianceDetailNotificationDataSourceFactory.createAdapter(
            homeApplianceModel,
            homeApplianceViewModel,
            favoriteProgramsProvider
        )
    }

    private fun createErrorDataSource(homeApplianceModel: HomeApplianceModel, resourceHelper: ResourceHelper) =
        ErrorNotificationDataSource(homeApplianceModel, resourceHelper)

    override fun observeNotifications(): Observable<List<AppNotification>> {
        // switchMap drops the previous model's stream when the selection changes. A null model or
        // a missing view-model stream yields a single empty list instead of no emission.
        return applianceModelObservable.switchMap { model ->
            model?.homeApplianceViewModelObservable?.switchMap { viewModel ->
                createDetailNotificationManager(model, viewModel)
            } ?: Observable.just(listOf<AppNotification>())
        }
    }
}
