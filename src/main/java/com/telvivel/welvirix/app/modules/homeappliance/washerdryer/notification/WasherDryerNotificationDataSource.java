/*
 * Chooses the user-facing notifications for a washer-dryer from the helpers of the shared
 * appliance notification base class. Each helper yields one notification stream bound to the given
 * view model. Only the door and pause notifications get washer-dryer string resources.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.notification;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.options.WasherDryerViewModel;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class WasherDryerNotificationDataSource extends HomeApplianceNotifications<WasherDryerViewModel> {
    public WasherDryerNotificationDataSource(ResourceHelper resourceHelper, WasherDryerViewModel applianceContext) {
        super(resourceHelper, applianceContext);
    }

    @Override
    protected List<Observable<Notification>> getNotificationObservables() {
        // `closeDoor` and `programPaused` take a title and a body resource, and the paused
        // notification is raised with INFO severity. The remaining four use the base class's own
        // texts.
        return listOf(customerServiceConnected(),
                customerServiceConnectionAllowed(),
                remoteControlStartNotAllowed(),
                remoteControlInactive(),
                closeDoor(R.string.hint_washerdryer_close_door_title, R.string.hint_washerdryer_close_door),
                programPaused(R.string.hint_washerdryer_program_paused_title, R.string.hint_washerdryer_program_paused, NotificationSeverity.INFO));
    }
}
