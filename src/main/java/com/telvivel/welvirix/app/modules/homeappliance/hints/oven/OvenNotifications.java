/*
 * Supplies oven notifications to HomeApplianceNotifications. getNotificationObservables gathers
 * eleven observables. The front-panel one is defined here, and the others are inherited helpers,
 * some of them given oven string resources and a severity. The front-panel notification maps the
 * FrontPanelOpen status to a warning or to null.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hints.oven;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.oven2.OvenViewModel;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationButton;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

/**
 * Notification provider for Oven.
 */
public class OvenNotifications extends HomeApplianceNotifications<OvenViewModel> {

    public OvenNotifications(ResourceHelper resourceHelper, OvenViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Notification>> getNotificationObservables() {
        // closeDoor and programPaused take the oven's own title and description resources, and the
        // paused notice is raised as a WARNING.
        return CollectionUtils.listOf(
                localControlActive(),
                operationStateError(),
                customerServiceConnected(),
                customerServiceConnectionAllowed(),
                remoteControlStartNotAllowed(),
                remoteControlInactive(),
                keepDoorClosed(),
                closeDoor(R.string.hint_oven_close_door_title, R.string.hint_oven_close_door),
                frontPanelOpenNotification(),
                childLock(),
                programPaused(R.string.hint_oven_program_paused_title, R.string.hint_oven_program_paused_description, NotificationSeverity.WARNING));
    }

    private Observable<Notification> frontPanelOpenNotification() {
        // When the status is true, emits a WARNING with a fixed id, title and text and an empty
        // button list; otherwise it emits null.
        return viewModel.propertyHasValue("Cooking.Oven.Status.FrontPanelOpen", Boolean.TRUE).map(frontPanelOpen -> {
            if (Boolean.TRUE == frontPanelOpen) {
                return createNotification("NOTIFICATION_OVEN_DETAIL_FRONT_PANEL_OPEN", resourceHelper
                                .getString(R.string.hint_front_panel_open_title),
                        resourceHelper.getString(R.string.hint_front_panel_open),
                        NotificationSeverity.WARNING, CollectionUtils.<NotificationButton>listOf());
            }
            return null;
        });
    }

}
