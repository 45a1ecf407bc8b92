/*
 * Produces dishwasher door notifications as streams of AppNotification, where null means nothing
 * to show. getNotificationObservables lists them alongside generic notification streams inherited
 * from HomeApplianceNotificationProvider2. Two constructors forward to the matching superclass
 * constructors: one takes the appliance and favorites models, the other takes a
 * NotificationUriBuilder.
 */
package com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherViewModel;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import rx.Observable;

public class DishwasherNotificationsAdapter extends HomeApplianceNotificationProvider2<DishwasherViewModel> {

    /**
     * Every model argument is marked nullable and is passed on to the superclass without checks.
     */
    public DishwasherNotificationsAdapter(ResourceHelper resourceHelper, DishwasherViewModel viewModel, @Nullable ApplianceModel applianceModel, @Nullable FavoriteProgramsProvider favoriteProgramsModel, @Nullable FavoritesSorting favoritesSorting) {
        super(resourceHelper, viewModel, applianceModel, favoriteProgramsModel, favoritesSorting);
    }

    /**
     * The URI builder is required here and is forwarded unchanged.
     */
    public DishwasherNotificationsAdapter(ResourceHelper resourceHelper,
                                          DishwasherViewModel viewModel,
                                          @NonNull NotificationUriBuilder notificationUriBuilder) {
        super(resourceHelper, viewModel, notificationUriBuilder);
    }

    private Observable<AppNotification> readyDoorOpenObservable() {
        // Both conditions are needed: the door is open while the appliance is Ready. The combined
        // flag is then mapped to a notification or to null.
        return ObservableUtils.allTrue(
                viewModel.propertyHasValue("BSH.Common.Status.DoorState", "BSH.Common.EnumType.DoorState.Open"),
                viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Ready")
        ).map(this::readyDoorOpenNotification);
    }

    private AppNotification readyDoorOpenNotification(Boolean showNotification) {
        // Only an exact TRUE creates the WARNING notification. False or null yields null, and the
        // notification is given an empty action list.
        return Boolean.TRUE.equals(showNotification) ?
                createNotification(
                        "NOTIFICATION_DISHWASHER_DETAIL_CLOSE_DOOR_WHILE_READY",
                        resourceHelper.getString(R.string.hint_dishwasher_close_door_title),
                        resourceHelper.getString(R.string.hint_dishwasher_close_door),
                        NotificationLevel.WARNING,
                        CollectionUtils.listOf()
                ) : null;
    }

    private Observable<AppNotification> runningDoorOpenObservable() {
        // Door state and Run state decide whether a notification appears at all. EcoDryActive only
        // decides which of two notifications is shown.
        return Observable.combineLatest(
                viewModel.propertyHasValue("BSH.Common.Status.DoorState", "BSH.Common.EnumType.DoorState.Open"),
                viewModel.propertyHasValue("BSH.Common.Status.OperationState", "BSH.Common.EnumType.OperationState.Run"),
                viewModel.propertyHasValue("Dishcare.Dishwasher.Status.EcoDryActive", true), this::runningDoorOpenNotification
        );
    }

    private AppNotification runningDoorOpenNotification(Boolean doorOpen, Boolean operationRunning, Boolean ecoDryActive) {
        // With the door open and Run true, EcoDryActive true gives the INFO EcoDry notice.
        // EcoDryActive false or null gives the CRITICAL close-door notice. A closed door or any
        // state other than Run gives null; the Ready case is covered by readyDoorOpenObservable.
        if (Boolean.TRUE.equals(doorOpen) && Boolean.TRUE.equals(operationRunning)) {
            if (ecoDryActive != null && ecoDryActive) {
                return createNotification(
                        "NOTIFICATION_DISHWASHER_DETAIL_OPEN_DOOR_ECODRY",
                        resourceHelper.getString(R.string.hint_dishwasher_open_door_ecodry_title),
                        resourceHelper.getString(R.string.hint_dishwasher_open_door_ecodry),
                        NotificationLevel.INFO,
                        CollectionUtils.listOf()
                );
            } else {
                return createNotification(
                        "NOTIFICATION_DISHWASHER_DETAIL_CLOSE_DOOR_WHILE_RUNNING",
                        resourceHelper.getString(R.string.hint_dishwasher_close_door_running_title),
                        resourceHelper.getString(R.string.hint_dishwasher_close_door_running),
                        NotificationLevel.CRITICAL,
                        CollectionUtils.listOf()
                );
            }
        } else {
            return null;
        }
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        // Combines the two door streams with inherited ones. programPaused is given
        // dishwasher-specific title and description strings at INFO level.
        return CollectionUtils.listOf(
                runningDoorOpenObservable(),
                readyDoorOpenObservable(),
                remoteControlStartNotAllowed(),
                enablePermanentRemoteStartNotification(),
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                programPaused(R.string.hint_dishwasher_program_paused_title, R.string.hint_dishwasher_program_paused_description, NotificationLevel.INFO)
        );
    }
}
