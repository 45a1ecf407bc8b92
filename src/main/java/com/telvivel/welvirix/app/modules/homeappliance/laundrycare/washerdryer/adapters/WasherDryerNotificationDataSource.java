/*
 * Chooses the washer-dryer notification streams for the appliance detail screen. The base provider
 * does the work, and this subclass only supplies constructors and a list of streams with
 * washer-dryer texts.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.washerdryer.viewmodels.WasherDryerViewModel;
import com.telvivel.welvirix.app.notifications.NotificationLevel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.sorting.FavoritesSorting;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import rx.Observable;

/**
 * Contains all {@link AppNotification} {@link Observable}s which needs to be shown on washer / dryer appliance detail screen
 */
public class WasherDryerNotificationDataSource extends HomeApplianceNotificationProvider2<WasherDryerViewModel> {

    /**
     * Convenience form that supplies a new NotificationActionUris as the URI builder, so each
     * instance built this way gets its own builder.
     */
    public WasherDryerNotificationDataSource(ResourceHelper resourceHelper, WasherDryerViewModel homeApplianceViewModel) {
        this(resourceHelper, homeApplianceViewModel, new NotificationActionUris());
    }

    /**
     * Lets a caller supply its own NotificationUriBuilder, which must not be null.
     */
    public WasherDryerNotificationDataSource(ResourceHelper resourceHelper, WasherDryerViewModel homeApplianceViewModel, @NonNull NotificationUriBuilder notificationUriBuilder) {
        super(resourceHelper, homeApplianceViewModel, notificationUriBuilder);
    }

    /**
     * Takes appliance, favorites and sorting data instead of a URI builder and passes them to a
     * different base constructor. Any of the three may be null.
     */
    public WasherDryerNotificationDataSource(ResourceHelper resourceHelper, WasherDryerViewModel homeApplianceViewModel, @Nullable ApplianceModel applianceModel, @Nullable FavoriteProgramsProvider favoriteProgramsProvider, @Nullable FavoritesSorting favoritesSorting) {
        super(resourceHelper, homeApplianceViewModel, applianceModel, favoriteProgramsProvider, favoritesSorting);
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        // Seven streams, listed in this order. The first five take no arguments, while closeDoor
        // and programPaused get washer-dryer title and body resources, and the pause notification
        // is raised at INFO level. The pause title matches the one WasherDryerHintDataSource
        // returns for the pause state.
        return CollectionUtils.listOf(
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                remoteControlStartNotAllowed(),
                enablePermanentRemoteStartNotification(),
                remoteControlInactive(),
                closeDoor(R.string.hint_washerdryer_close_door_title, R.string.hint_washerdryer_close_door),
                programPaused(R.string.hint_washerdryer_program_paused_title, R.string.hint_washerdryer_program_paused, NotificationLevel.INFO)
        );
    }

}
