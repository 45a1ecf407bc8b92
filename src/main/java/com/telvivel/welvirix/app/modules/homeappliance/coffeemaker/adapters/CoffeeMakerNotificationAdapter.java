/*
 * Supplies the ordered list of notification streams for a coffee maker. It combines base class
 * notifications (errors, customer service, local control, remote start) with a coffee-maker
 * close-door message and an info notification for an active powder drawer. The three constructors
 * only choose which base class constructor runs. The two-argument one passes a fresh
 * NotificationActionUris.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.notifications.AppNotification;
import com.telvivel.welvirix.app.notifications.NotificationAction2;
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
 * Notification Adapter implementation for {@link CoffeeMakerViewModel}.
 */
public class CoffeeMakerNotificationAdapter extends HomeApplianceNotificationProvider2<CoffeeMakerViewModel> {

  public CoffeeMakerNotificationAdapter(ResourceHelper resourceHelper, CoffeeMakerViewModel viewModel) {
    super(resourceHelper, viewModel, new NotificationActionUris());
  }

  private Observable<AppNotification> powderDrawerNotificationObservable() {
    // The stream reports whether the powder drawer status equals true. Each value is then mapped
    // to a notification, or to null.
    return viewModel
        .propertyHasValue("ConsumerProducts.CoffeeMaker.Status.PowderDrawerActive", true)
        .map(this::createPowderDrawerNotification);
  }

  private AppNotification createPowderDrawerNotification(Boolean powderDrawerActive) {
    // Boolean.TRUE.equals also treats null as false, so both false and a missing value give a null
    // notification. The info notification is built with an empty action list, so it offers no
    // buttons.
    return Boolean.TRUE.equals(powderDrawerActive)
        ? createNotification("NOTIFICATION_COFFEE_MAKER_DETAIL_POWDER_DRAWER_ACTIVE",
            resourceHelper.getString(R.string.hint_coffeemaker_powderdrawer_active_title),
            resourceHelper.getString(R.string.hint_coffeemaker_powderdrawer_active),
            NotificationLevel.INFO, CollectionUtils.listOf(new NotificationAction2[0]))
        : null;
  }

  @Override
  protected List<Observable<AppNotification>> getNotificationObservables() {
    // closeDoor is given coffee maker specific title and message strings, and the powder drawer
    // stream sits between the door and remote start notifications.
    return CollectionUtils.listOf(
        operationStateError(),
        customerServiceConnected(),
        customerServiceConnectionAllowed(),
        localControlActive(),
        closeDoor(R.string.hint_coffeemaker_close_door_title, R.string.hint_coffeemaker_close_door),
        powderDrawerNotificationObservable(),
        remoteControlStartNotAllowed(),
        enablePermanentRemoteStartNotification()
    );
  }

  /**
   * Lets the caller supply its own URI builder instead of the default NotificationActionUris.
   */
  public CoffeeMakerNotificationAdapter(ResourceHelper resourceHelper, CoffeeMakerViewModel viewModel, @NonNull NotificationUriBuilder notificationUriBuilder) {
    super(resourceHelper, viewModel, notificationUriBuilder);
  }

  /**
   * Passes the appliance model and favorites collaborators through to the base class. All three
   * may be null.
   */
  public CoffeeMakerNotificationAdapter(ResourceHelper resourceHelper, CoffeeMakerViewModel viewModel, @Nullable ApplianceModel applianceModel, @Nullable FavoriteProgramsProvider favoriteProgramsProvider, @Nullable FavoritesSorting favoritesSorting) {
    super(resourceHelper, viewModel, applianceModel, favoriteProgramsProvider, favoritesSorting);
  }

}
