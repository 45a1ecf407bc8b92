/*
 * Supplies the hood detail screen's notifications by listing four notification streams for the
 * shared base provider: local control active, remote control start not allowed, enabling permanent
 * remote start, and remote control inactive. The three constructors differ only in what they pass
 * up. The first passes a fresh NotificationActionUris, the second a caller-supplied URI builder,
 * and the third an appliance model with favorite-program helpers, any of which may be null.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hood.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.hood.viewmodels.HoodViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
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

public class HoodDetailNotificationSource extends HomeApplianceNotificationProvider2<HomeApplianceViewModel> {
    /**
     * Accepts any HomeApplianceViewModel, not only a HoodViewModel, and always creates a new
     * NotificationActionUris for building notification action URIs.
     */
    public HoodDetailNotificationSource(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel) {
        super(resourceHelper, viewModel, new NotificationActionUris());
    }

    public HoodDetailNotificationSource(ResourceHelper resourceHelper, HoodViewModel viewModel, @NonNull NotificationUriBuilder notificationActionUris) {
        super(resourceHelper, viewModel, notificationActionUris);
    }

    /**
     * The appliance model, favorites provider and favorites sorting are all nullable and are
     * forwarded unchanged.
     */
    public HoodDetailNotificationSource(ResourceHelper resourceHelper, HoodViewModel viewModel, @Nullable ApplianceModel applianceModel, @Nullable FavoriteProgramsProvider favoriteProgramHintProvider, @Nullable FavoritesSorting favoritesSorting) {
        super(resourceHelper, viewModel, applianceModel, favoriteProgramHintProvider, favoritesSorting);
    }

    @Override
    protected List<Observable<AppNotification>> getNotificationObservables() {
        // Each entry is a stream built by a base provider method, and listOf keeps them in exactly
        // this order.
        return CollectionUtils.listOf(
                localControlActive(),
                remoteControlStartNotAllowed(),
                enablePermanentRemoteStartNotification(),
                remoteControlInactive()
        );
    }
}
