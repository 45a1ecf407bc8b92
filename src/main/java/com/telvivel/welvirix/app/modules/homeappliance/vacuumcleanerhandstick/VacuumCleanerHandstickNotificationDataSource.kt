/*
 * Picks which notifications the handstick vacuum detail screen gets. It reuses the shared
 * notification provider with the handstick view model and overrides only the list of notification
 * streams.
 */
package com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.modules.homeappliance.vacuumcleanerhandstick.viewmodels.VacuumCleanerHandstickViewModel
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

/**
 * Only resourceHelper and viewModel are required. The appliance model, favorites provider and
 * sorting default to null, and the URI builder defaults to a new NotificationActionUris; the view
 * model's two-argument call relies on these defaults.
 */
class VacuumCleanerHandstickNotificationDataSource(
    resourceHelper: ResourceHelper,
    viewModel: VacuumCleanerHandstickViewModel,
    homeApplianceModel: ApplianceModel? = null,
    favoriteProgramsProvider: FavoriteProgramsProvider? = null,
    favoritesSortingManager: FavoritesSorting? = null,
    notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris()
) : HomeApplianceNotificationProvider2<VacuumCleanerHandstickViewModel>(
    resourceHelper,
    viewModel,
    homeApplianceModel,
    favoriteProgramsProvider,
    favoritesSortingManager,
    notificationActionUtilsProvider
) {

    /**
     * Two streams, the operation-state error first and then btmBtStatusNotification, in a new
     * mutable list per call.
     */
    override fun getNotificationObservables(): MutableList<Observable<AppNotification>> =
        mutableListOf(
            operationStateError(),
            btmBtStatusNotification()
        )
}
