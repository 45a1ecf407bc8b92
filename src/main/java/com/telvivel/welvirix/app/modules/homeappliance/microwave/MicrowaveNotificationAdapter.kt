/*
 * Produces microwave app notifications through HomeApplianceNotificationProvider2, limited to the
 * operation-state error stream it inherits. Construction only forwards dependencies to the base
 * class, which does the actual notification work.
 */
package com.telvivel.welvirix.app.modules.homeappliance.microwave

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.modules.homeappliance.microwave.viewmodels.MicrowaveViewModel
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.utils.ResourceHelper

import rx.Observable

/**
 * Only resourceHelper and viewModel are required. The appliance model, favourites provider and
 * sorting default to null, and the URI builder defaults to a new NotificationActionUris; all are
 * forwarded to the base unchanged.
 */
internal class MicrowaveNotificationAdapter(
    resourceHelper: ResourceHelper,
    viewModel: MicrowaveViewModel,
    homeApplianceModel: ApplianceModel? = null,
    favoriteProgramsProvider: FavoriteProgramsProvider? = null,
    favoritesSortingManager: FavoritesSorting? = null,
    notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris()
) : HomeApplianceNotificationProvider2<MicrowaveViewModel>(resourceHelper,
    viewModel,
    homeApplianceModel,
    favoriteProgramsProvider,
    favoritesSortingManager,
    notificationActionUtilsProvider) {

    /**
     * A one-element list rebuilt on each call: operationStateError() is the only notification
     * stream this adapter returns.
     */
    override fun getNotificationObservables(): List<Observable<AppNotification?>> {
        return listOf(operationStateError())
    }
}
