/*
 * Lists the notification streams shown for a coffee maker, each emitting a Notification or null.
 * Most come from HomeApplianceNotifications helpers, with the close-door notice given coffee-maker
 * strings. One stream is specific to this appliance: it raises an informational notice while the
 * powder drawer status is active.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.notifications;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

/**
 * Spezifische Kaffeevollautomaten Hinweise
 */
public class CoffeeMakerNotifications extends HomeApplianceNotifications<CoffeeMakerViewModel> {

    /**
     * Instantiate the NotificationsProvider
     */
    public CoffeeMakerNotifications(ResourceHelper resourceHelper, CoffeeMakerViewModel applianceViewModel) {
        super(resourceHelper, applianceViewModel);
    }

    @Override
    protected List<Observable<Notification>> getNotificationObservables() {
        // The close-door helper receives the title and body string resources rather than resolving
        // its own.
        return CollectionUtils.<Observable<Notification>>listOf(
                operationStateError(),
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                localControlActive(),
                closeDoor(R.string.hint_coffeemaker_close_door_title, R.string.hint_coffeemaker_close_door),
                powderDrawerNotification(),
                remoteControlStartNotAllowed()
        );
    }

    private Observable<Notification> powderDrawerNotification() {
        // Each emission is mapped separately. When the property reports true, the result is an
        // INFO notification with a fixed id, localized title and text, and an empty button list.
        // Any other value, including null, maps to null, so the notice disappears as soon as the
        // drawer becomes inactive.
        return viewModel.propertyHasValue("ConsumerProducts.CoffeeMaker.Status.PowderDrawerActive", true)
                        .map(powderDrawerActive -> Boolean.TRUE == powderDrawerActive
                                ? createNotification("NOTIFICATION_COFFEE_MAKER_DETAIL_POWDER_DRAWER_ACTIVE",
                                resourceHelper.getString(R.string.hint_coffeemaker_powderdrawer_active_title),
                                resourceHelper.getString(R.string.hint_coffeemaker_powderdrawer_active),
                                NotificationSeverity.INFO,
                                CollectionUtils.<NotificationButton>listOf())
                                : null
                        );
    }
}
