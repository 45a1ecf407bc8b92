/*
 * Supplies the washer detail screen's notifications by handing the base provider a fixed list of
 * notification observables, each built by a helper inherited from
 * HomeApplianceNotificationProvider2. All three constructors delegate straight to the base class.
 * The shorter ones differ only in whether a URI builder is given or defaulted. The longest passes
 * appliance-model and favorites collaborators instead of a builder. WasherViewModel creates this
 * source through the two-argument constructor.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washer.viewmodels.WasherViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class WasherDetailNotificationDataSource extends HomeApplianceNotificationProvider2<WasherViewModel> {

    public WasherDetailNotificationDataSource(ResourceHelper resourceHelper, WasherViewModel viewModel) {
        // Without an explicit builder, a new NotificationActionUris is used for notification
        // action URIs.
        this(resourceHelper, viewModel, new NotificationActionUris());
    }

    public WasherDetailNotificationDataSource(ResourceHelper resourceHelper, WasherViewModel viewModel, @NonNull NotificationUriBuilder notificationUriBuilder) {
        super(resourceHelper, viewModel, notificationUriBuilder);
    }

    /**
     * Appliance model, favorites provider and favorites sorting may each be null. No URI builder
     * is passed here, so that choice is left to the base constructor.
     */
    public WasherDetailNotificationDataSource(ResourceHelper resourceHelper, WasherViewModel viewModel, @Nullable ApplianceModel applianceModel, @Nullable FavoriteProgramsProvider favoriteProgramsProvider, @Nullable FavoritesSorting favoritesSorting) {
        super(resourceHelper, viewModel, applianceModel, favoriteProgramsProvider, favoritesSorting);
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        // Seven sources feed the base provider. The close-door and program-paused entries are
        // given washer-specific title and text resources, and the paused notice is raised at INFO
        // level.
        return CollectionUtils.listOf(
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                remoteControlStartNotAllowed(),
                enablePermanentRemoteStartNotification(),
                remoteControlInactive(),
                closeDoor(R.string.hint_washer_close_door_title, R.string.hint_washer_close_door),
                programPaused(R.string.hint_washer_program_paused_title, R.string.hint_washer_program_paused_description, NotificationLevel.INFO)
        );
    }
}
