/*
 * Lists the notification streams for a dryer, combining parent notifications for customer service
 * and remote control with dryer-specific door and pause texts.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.adapters;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.viewmodels.DryerViewModel;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

public class DryerNotifications extends HomeApplianceNotifications<DryerViewModel> {

    public DryerNotifications(ResourceHelper resourceHelper, DryerViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Notification>> getNotificationObservables() {
        // Six observables, of which closeDoor and programPaused receive dryer string resources.
        // The paused title resource is the same one DryerHints uses for the paused state, here
        // with INFO severity.
        return CollectionUtils.listOf(customerServiceConnected(),
                customerServiceConnectionAllowed(),
                remoteControlStartNotAllowed(),
                remoteControlInactive(),
                closeDoor(R.string.hint_dryer_close_door_title, R.string.hint_dryer_close_door),
                programPaused(R.string.hint_dryer_program_paused_title, R.string.hint_dryer_program_paused, NotificationSeverity.INFO));
    }
}
