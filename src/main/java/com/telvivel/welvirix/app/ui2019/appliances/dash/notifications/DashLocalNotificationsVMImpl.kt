/*
 * Exposes notification state for the appliance currently selected on the dash. Each emitted
 * appliance id is turned into that appliance's model, then into a LocalNotificationsVM built from
 * an error source, an appliance-specific adapter and, for cooling groups, extra use cases. One
 * cached stream of that VM is shared by the expanded, visible and notifications streams. The cache
 * is cleared when the last subscriber leaves.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.notifications

import app.notifications.alerts.NotificationItemModel
import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC
import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUCWrapper
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications.RefrigerationContentNotificationsUC
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ApplianceAdapterFactory
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.notifications.ErrorNotificationDataSource
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.notifications.NotificationsSource
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.usecases.SmartSilenceModeNotificationsUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ApplianceModelRepositoryProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import java.util.concurrent.atomic.AtomicInteger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import rx.Observable

class DashLocalNotificationsVMImpl(
    selectedHaId: Observable<String>,
    haDetailNotificationDataSourceFactory: ApplianceAdapterFactory,
    favoriteProgramsProvider: FavoriteProgramsProvider,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    getApplianceGroupUC: HomeApplianceGroupSource,
    resourceHelperProvider: ResourceHelperProvider,
    homeApplianceModelRepoProvider: ApplianceModelRepositoryProvider
) : DashNotificationsSource, KoinComponent {

    private val dataSourceFactory: ApplianceAdapterFactory = haDetailNotificationDataSourceFactory
    private val favoritePrograms: FavoriteProgramsProvider = favoriteProgramsProvider
    private val applianceTypeUseCase: GetApplianceTypeUseCase = getApplianceTypeUC
    private val applianceGroupUseCase: HomeApplianceGroupSource = getApplianceGroupUC
    /**
     * The helper and repository are fetched once at construction and reused for every selected
     * appliance.
     */
    private val resourceHelper: ResourceHelper = resourceHelperProvider.getResourceHelper()
    private val modelRepo: HomeApplianceModelRepo = homeApplianceModelRepoProvider.getApplianceModelRepository()
    /**
     * switchMap drops the previous appliance's model stream whenever a new id arrives. A null id
     * emits null instead of a model.
     */
    private val selectedHaModel = selectedHaId.switchMap {
        it?.let { haId -> modelRepo.observeApplianceModel(haId) } ?: null.toObservable()
    }

    private val cache = ObservableCache()
    /**
     * Counts live subscriptions to the shared VM stream so the cache is cleared only when the last
     * one ends.
     */
    private val subscriberCount = AtomicInteger(0)

    /**
     * Each public stream falls back to a fixed value (false or an empty list) while no appliance
     * or VM is available. This lets observers always receive a value.
     */
    override fun expanded(): Observable<Boolean> {
        return selectedHaNotificationVM().switchMap {
            it?.observeExpanded() ?: false.toObservable()
        }
    }

    override fun getNotifications(): Observable<List<NotificationItemModel>> {
        return selectedHaNotificationVM().switchMap {
            it?.notifications ?: emptyList<NotificationItemModel>().toObservable()
        }
    }

    override fun visible(): Observable<Boolean> {
        return selectedHaNotificationVM().switchMap {
            it?.visible() ?: false.toObservable()
        }
    }

    /**
     * A new adapter is built every time the appliance's view model emits. The adapter may be null,
     * and callers drop null adapters with listOfNotNull.
     */
    private fun getDetailNotificationDataSource(haModel: ApplianceModel): Observable<HomeApplianceNotificationProvider2<*>?> {
        return haModel.homeApplianceViewModelObservable.map { homeAppliance ->
            dataSourceFactory.createAdapter(
                haModel,
                homeAppliance,
                favoritePrograms
            )
        }
    }

    /**
     * Null sources are filtered out and the rest are wrapped as use cases. For example, two
     * sources with one null on a fridge-freezer give one wrapper plus two appended use cases,
     * three in total.
     */
    private fun getNotificationUseCases(haId: String, haType: String, dataSources: List<NotificationsSource?>): List<GetNotificationsUC> {
        var notificationUseCases: List<GetNotificationsUC> = dataSources.filterNotNull().map { GetNotificationsUCWrapper(it) }


        // An unknown group (null) discards even the wrapped sources, leaving no use cases at all.
        notificationUseCases = when (applianceGroupUseCase.getHomeApplianceGroup(haId)) {
            null -> emptyList()
            HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FREEZER,
            HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.WINE_COOLER ->
                notificationUseCases + listOf(
                    get<RefrigerationContentNotificationsUC> {
                        // Resolved through Koin with the appliance id and type as parameters, so a
                        // fresh instance is obtained per call.
                        parametersOf(
                            haId,
                            haType
                        )
                    },
                    get<SmartSilenceModeNotificationsUC> {
                        parametersOf(
                            haId
                        )
                    }
                )
            else -> notificationUseCases
        }
        return notificationUseCases
    }

    private fun createLocalNotificationsVM(haId: String, dataSources: List<NotificationsSource?>): LocalNotificationsVM {
        // A missing appliance type falls back to the literal "Appliance". The same value is used
        // both to build the use cases and as a VM parameter.
        val applianceType = applianceTypeUseCase.getApplianceType(haId) ?: "Appliance"

        return get<LocalNotificationsVM> {
            // The parameter order (use cases, source, type, id) must match the order the Koin
            // definition of LocalNotificationsVM reads them.
            parametersOf(
                getNotificationUseCases(
                    haId,
                    applianceType,
                    dataSources
                ),
                NotificationSource.HOME_APPLIANCE,
                applianceType,
                haId
            )
        }
    }

    private fun selectedHaNotificationVM(): Observable<LocalNotificationsVM?> {
        // Caching under a fixed key makes expanded, visible and getNotifications share one
        // upstream chain instead of building three.
        return cache.cache("DashLocalNotificationsVMImpl.selectedHaNotificationVM") {
            selectedHaModel.switchMap { haModel ->
                if (haModel == null) {
                    null.toObservable()
                } else {
                    // A new LocalNotificationsVM is created each time the adapter stream emits.
                    // The error source always comes first, followed by the adapter when it is not
                    // null.
                    getDetailNotificationDataSource(haModel)
                        .map { notificationDataSource -> createLocalNotificationsVM(
                            haModel.applianceInformation.identifier,
                            listOfNotNull(
                                ErrorNotificationDataSource(haModel, resourceHelper),
                                notificationDataSource
                            )
                        ) }
                }
            }
        }.doOnSubscribe { subscriberCount.incrementAndGet() }
        .doOnUnsubscribe {
            // Clear the cached observables once the last subscriber is gone
            if (subscriberCount.decrementAndGet() == 0) {
                // Reached when the counter drops back to zero. A later subscriber then rebuilds
                // the cached chain from scratch.
                cache.unsubscribeAll()
            }
        }
    }
}
