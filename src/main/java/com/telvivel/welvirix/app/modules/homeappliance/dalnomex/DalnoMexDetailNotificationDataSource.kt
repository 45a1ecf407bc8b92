/*
 * Supplies the notification streams for the DalnoMex detail view by subclassing
 * HomeApplianceNotificationProvider2 and overriding only the list of observables. Every
 * constructor argument, including the defaulted ones, goes straight to the base class together
 * with the view model it reads from.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dalnomex

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

/**
 * The three optional parameters default to null and the URI builder defaults to a new
 * NotificationActionUris, so a call with only the resource helper and view model is valid.
 */
class DalnoMexDetailNotificationDataSource(resourceHelper: ResourceHelper,
                                             viewModel: DalnoMexViewModel,
                                             homeApplianceModel: ApplianceModel? = null,
                                             favoriteProgramsProvider: FavoriteProgramsProvider? = null,
                                             favoritesSortingManager: FavoritesSorting? = null,
                                             notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris())
    : HomeApplianceNotificationProvider2<DalnoMexViewModel>(resourceHelper, viewModel, homeApplianceModel,
        favoriteProgramsProvider, favoritesSortingManager, notificationActionUtilsProvider) {

    /**
     * Builds a fixed two-element list: the inherited operation-state-error stream first, then the
     * inherited status stream. Both helpers are called again on every invocation.
     */
    override fun getNotificationObservables(): List<Observable<AppNotification>> {
        return listOf(
            operationStateError(),
            btmBtStatusNotification()
        )
    }
}
