/*
 * Supplies the dishwasher's notifications to the inherited HomeApplianceNotifications as a list of
 * reactive streams. Two of the streams are built here from door and operation-state checks and map
 * a TRUE result to a Notification, anything else to null. The remaining three are inherited
 * builders that are reused unchanged. Titles and texts are resolved through the shared
 * ResourceHelper.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapter;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.DishwasherViewModel;

import java.util.List;

public class DishwasherNotifications extends HomeApplianceNotifications<DishwasherViewModel> {

    public DishwasherNotifications(final ResourceHelper resourceHelper, final DishwasherViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<rx.Observable<Notification>> getNotificationObservables() {
        // remoteControlStartNotAllowed, customerServiceConnected and
        // customerServiceConnectionAllowed are not defined in this class and come from the base
        // class hierarchy.
        return CollectionUtils.listOf(
                doorOpenWhileRunningNotification(),
                doorOpenWhileReadyNotification(),
                remoteControlStartNotAllowed(),
                customerServiceConnected(),
                customerServiceConnectionAllowed()
        );
    }

    private rx.Observable<Notification> doorOpenWhileRunningNotification() {

        // The combined state from Observables.all is compared by reference with Boolean.TRUE, so
        // false or null both produce null. An open door during Run produces a CRITICAL
        // notification.
        return Observables.all(
                viewModel.propertyHasValue("BSH.Common.Status.DoorState", "BSH.Common.EnumType.DoorState.Open"),
                viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Run")
        ).map(state -> Boolean.TRUE == state ? createNotification(
                "NOTIFICATION_DISHWASHER_DETAIL_CLOSE_DOOR_WHILE_RUNNING",
                resourceHelper.getString(R.string.hint_dishwasher_close_door_running_title),
                resourceHelper.getString(R.string.hint_dishwasher_close_door_running),
                NotificationSeverity.CRITICAL,
                CollectionUtils.listOf()
        ) : null);
    }

    private rx.Observable<Notification> doorOpenWhileReadyNotification() {

        // This follows the same pattern as the running case, but for an open door in the Ready
        // state. It uses its own identifier and texts and only WARNING severity, so the two door
        // notifications stay distinguishable.
        return Observables.all(
                viewModel.propertyHasValue("BSH.Common.Status.DoorState", "BSH.Common.EnumType.DoorState.Open"),
                viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Ready")
        ).map(state -> Boolean.TRUE == state ? createNotification(
                "NOTIFICATION_DISHWASHER_DETAIL_CLOSE_DOOR_WHILE_READY",
                resourceHelper.getString(R.string.hint_dishwasher_close_door_title),
                resourceHelper.getString(R.string.hint_dishwasher_close_door),
                NotificationSeverity.WARNING,
                CollectionUtils.listOf()
        ) : null);
    }

}
