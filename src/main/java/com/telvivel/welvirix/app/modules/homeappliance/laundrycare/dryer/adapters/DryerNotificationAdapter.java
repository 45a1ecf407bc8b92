package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels.DryerViewModel;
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

/**
 * Declares which notification streams the dryer exposes to the base notification provider. The
 * stream list combines shared customer-service and remote-control notifications with close-door
 * and program-paused notifications built from dryer strings. Of the three constructors, the
 * two-argument one passes a new NotificationActionUris as the URI builder. The five-argument one
 * forwards an appliance model and favorites collaborators, all possibly null, straight to the
 * base.
 */
public class DryerNotificationAdapter extends HomeApplianceNotificationProvider2<DryerViewModel> {
    public DryerNotificationAdapter(ResourceHelper resourceHelper, DryerViewModel deviceViewModel) {
        // NotificationActionUris fills the non-null URI builder parameter, so callers without
        // their own builder still get one.
        this(resourceHelper, deviceViewModel, new NotificationActionUris());
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {

        // Program paused is raised at INFO level and reuses the dryer pause title that
        // DryerHintAdapter returns for the pause state.
        return CollectionUtils.listOf(
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                remoteControlStartNotAllowed(),
                enablePermanentRemoteStartNotification(),
                remoteControlInactive(),

                closeDoor(R.string.hint_dryer_close_door_title, R.string.hint_dryer_close_door),

                programPaused(R.string.hint_dryer_program_paused_title, R.string.hint_dryer_program_paused, NotificationLevel.INFO)
                );
    }

    public DryerNotificationAdapter(ResourceHelper resourceHelper, DryerViewModel deviceViewModel, @NonNull NotificationUriBuilder uriBuilder) {
        super(resourceHelper, deviceViewModel, uriBuilder);
    }

    /**
     * The nullable model, favorites provider and sorting go to the base unchanged, with no
     * defaults filled in here.
     */
    public DryerNotificationAdapter(ResourceHelper resourceHelper, DryerViewModel deviceViewModel, @Nullable ApplianceModel applianceModel, @Nullable FavoriteProgramsProvider favoriteProgramsProvider, @Nullable FavoritesSorting favoritesSorting) {
        super(resourceHelper, deviceViewModel, applianceModel, favoriteProgramsProvider, favoritesSorting);
    }
}
