/*
 * Supplies the notification streams for a blender's detail view by extending the shared
 * notification provider with one blender-specific check. The list it returns combines two streams
 * from the base class with a local stream. The local stream emits an info notification while the
 * operation state equals the ActionRequired value, and null otherwise.
 */
package com.telvivel.welvirix.app.modules.homeappliance.blender

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.modules.homeappliance.blender.viewmodels.BlenderViewModel
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

/**
 * Only the resource helper and view model are required. When the caller does not pass a URI
 * builder, each instance creates its own NotificationActionUris.
 */
class BlenderDetailNotificationDataSource(resourceHelper: ResourceHelper,
                                          viewModel: BlenderViewModel,
                                          homeApplianceModel: ApplianceModel? = null,
                                          favoriteProgramsProvider: FavoriteProgramsProvider? = null,
                                          favoritesSortingManager: FavoritesSorting? = null,
                                          notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris()) :
        HomeApplianceNotificationProvider2<BlenderViewModel>(resourceHelper,
                viewModel,
                homeApplianceModel,
                favoriteProgramsProvider,
                favoritesSortingManager,
                notificationActionUtilsProvider) {

    // Info notification while the operation state requires an action on the appliance.
    private fun startProgramLocallyObservable(): Observable<AppNotification?> {
        // Each emission of the view model's property check is mapped to either a notification or
        // null, so the stream reports both the raising and the clearing of the hint.
        return viewModel.propertyHasValue(
                "BSH.Common.Status.OperationState",
                "BSH.Common.EnumType.OperationState.ActionRequired").map {
            // Comparing with true means any value other than true, including false, gives null.
            if (it == true) {
                // The title and body strings are read from resources on each true emission. The
                // level is INFO and the action list is empty.
                createNotification("NOTIFICATION_BLENDER_DETAIL_START_PROGRAM_LOCALLY",
                        resourceHelper.getString(R.string.hint_blender_start_program_locally_title),
                        resourceHelper.getString(R.string.hint_blender_start_program_locally),
                        NotificationLevel.INFO,
                        emptyList())
            } else null
        }
    }

    /**
     * The list order here is the order handed to the base class. operationStateError and
     * btmBtStatusNotification come from HomeApplianceNotificationProvider2.
     */
    override fun getNotificationObservables(): List<Observable<AppNotification?>> = listOf(
            operationStateError(),
            btmBtStatusNotification(),
            startProgramLocallyObservable()
    )
}
