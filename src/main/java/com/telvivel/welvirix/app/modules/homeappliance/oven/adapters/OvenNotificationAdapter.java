/*
 * Supplies the oven's notification streams to HomeApplianceNotificationProvider2. The constructors
 * forward to the base class; the two-argument one supplies a new NotificationActionUris as the URI
 * builder. getNotificationObservables lists the base-provided streams, passes oven string
 * resources to the door-closing and pause notifications, and adds one oven-specific warning for an
 * open front panel. Each stream maps view-model state to an AppNotification, or to null when there
 * is nothing to show.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class OvenNotificationAdapter extends HomeApplianceNotificationProvider2<OvenViewModel> {

    public OvenNotificationAdapter(final ResourceHelper resourceHelper, final OvenViewModel viewModel) {
        // Callers that do not give a URI builder get the default NotificationActionUris.
        this(resourceHelper, viewModel, new NotificationActionUris());
    }

    public OvenNotificationAdapter(final ResourceHelper resourceHelper, final OvenViewModel viewModel, final @NonNull NotificationUriBuilder notificationUriBuilder) {
        super(resourceHelper, viewModel, notificationUriBuilder);
    }

    public OvenNotificationAdapter(final ResourceHelper resourceHelper, final OvenViewModel viewModel,
                                   final @Nullable ApplianceModel applianceModel,
                                   final @Nullable FavoriteProgramsProvider favoriteProgramsProvider,
                                   final @Nullable FavoritesSorting favoritesSorting) {
        // This variant takes an appliance model and favorites support, all of which may be null,
        // and gives no URI builder of its own.
        super(resourceHelper, viewModel, applianceModel, favoriteProgramsProvider, favoritesSorting);
    }

    private AppNotification createFrontPanelOpenNotification(Boolean isFrontPanelOpen) {
        // Only an explicit true creates the notification; false or null returns null, so nothing
        // is shown.
        if (Boolean.TRUE.equals(isFrontPanelOpen)) {
            // Shown at WARNING level under a fixed identifier, with an empty action list, so it
            // offers no buttons.
            return createNotification(
                    "NOTIFICATION_OVEN_DETAIL_FRONT_PANEL_OPEN",
                    resourceHelper.getString(R.string.hint_front_panel_open_title),
                    resourceHelper.getString(R.string.hint_front_panel_open),
                    NotificationLevel.WARNING,
                    CollectionUtils.listOf(
                    )
            );
        } else {
            return null;
        }
    }

    private Observable<AppNotification> frontPanelOpenObservable() {
        // Re-evaluated each time the FrontPanelOpen check emits.
        return viewModel.propertyHasValue("Cooking.Oven.Status.FrontPanelOpen", true).map(this::createFrontPanelOpenNotification);
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        // The door-closing and pause notifications receive oven-specific titles and descriptions,
        // and the pause is raised at WARNING level. The front-panel stream is the only one defined
        // in this class.
        return CollectionUtils.listOf(
                localControlActive(),
                operationStateError(),
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                enablePermanentRemoteStartNotification(),
                remoteControlStartNotAllowed(),
                remoteControlInactive(),
                keepDoorClosed(),
                closeDoor(R.string.hint_oven_close_door_title, R.string.hint_oven_close_door),
                frontPanelOpenObservable(),
                childLock(),
                programPaused(R.string.hint_oven_program_paused_title, R.string.hint_oven_program_paused_description, NotificationLevel.WARNING)
        );
    }

}
