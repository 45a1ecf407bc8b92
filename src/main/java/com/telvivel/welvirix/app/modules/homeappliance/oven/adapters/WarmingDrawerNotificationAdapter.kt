/*
 * Notification source for the oven's warming drawer. It picks which notification streams the
 * shared provider base class exposes, mostly reusing the base builders unchanged. For the
 * door-close and program-paused hints, it passes in warming-drawer string resources.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.adapters

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider2
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable

/**
 * When no URI builder is given, a NotificationActionUris instance is used. The nullable resource
 * helper and view model are forwarded to the base class as they are.
 */
class WarmingDrawerNotificationAdapter(
    resourceHelper: ResourceHelper?,
    viewModel: OvenViewModel?,
    notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris()
) : HomeApplianceNotificationProvider2<OvenViewModel>(resourceHelper, viewModel, notificationActionUtilsProvider) {
    /**
     * Returns the streams in this fixed order. Only the close-door and program-paused entries take
     * drawer-specific title and description strings, and program-paused is raised at WARNING
     * level.
     */
    override fun getNotificationObservables(): List<Observable<AppNotification?>> = listOf(
            localControlActive(),
            operationStateError(),
            customerServiceConnected(),
            customerServiceConnectionAllowed(),
            remoteControlStartNotAllowed(),
            enablePermanentRemoteStartNotification(),
            remoteControlInactive(),
            keepDoorClosed(),
            closeDoor(R.string.hint_warming_drawer_close_door_title, R.string.hint_warming_drawer_close_door),
            programPaused(
                R.string.hint_warming_drawer_program_paused_title,
                R.string.hint_warming_drawer_program_paused_description,
                NotificationLevel.WARNING
            ))
}
