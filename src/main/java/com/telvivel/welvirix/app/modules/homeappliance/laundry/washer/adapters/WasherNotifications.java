/*
 * Lists the notification streams shown for a washer, combining the generic customer service and
 * remote control ones from HomeApplianceNotifications with washer-specific close-door and paused
 * texts.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.washer.viewmodel.WasherViewModel;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class WasherNotifications extends HomeApplianceNotifications<WasherViewModel> {

    public WasherNotifications(ResourceHelper resourceHelper, WasherViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Notification>> getNotificationObservables() {
        // closeDoor and programPaused take the washer's own title and description string
        // resources. The paused notice is raised at INFO severity; the other four take no
        // arguments here.
        return CollectionUtils.listOf(
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                remoteControlStartNotAllowed(),
                remoteControlInactive(),
                closeDoor(R.string.hint_washer_close_door_title, R.string.hint_washer_close_door),
                programPaused(R.string.hint_washer_program_paused_title, R.string.hint_washer_program_paused_description, NotificationSeverity.INFO)
        );
    }
}
