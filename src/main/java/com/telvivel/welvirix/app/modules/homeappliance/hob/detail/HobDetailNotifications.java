/*
 * Supplies the hob detail screen's notification sources to the generic appliance notification base
 * class. Each private method turns a view-model stream into one that emits a Notification while
 * its condition holds and null otherwise. getNotificationObservables gathers these together with
 * three sources inherited from the base class. The two remote-control text overrides prefer the
 * hob's own feature texts and fall back to the inherited ones. The demo-mode sources check
 * DemoModeController only once, when they are built.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.detail;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.hob2.HobViewModel;
import com.telvivel.welvirix.app.notification.Notification;
import com.telvivel.welvirix.app.notification.NotificationSeverity;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;

import java.util.List;

import rx.Observable;

public class HobDetailNotifications extends HomeApplianceNotifications<HobViewModel> {

    public HobDetailNotifications(ResourceHelper resourceHelper, HobViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    protected List<Observable<Notification>> getNotificationObservables() {
        // There are nine sources in all: localControlActive, customerServiceConnectionAllowed and
        // remoteControlInactive are inherited, and the other six are defined below.
        return CollectionUtils.listOf(localControlActive(), wipeProtectionNotification(), customerServiceConnectionAllowed(),
                remoteControlInactive(), noZoneNotification(), powerMoveDemoNotification(), joinZoneDemoNotification(), switchOnLocallyNotification(), switchOffLocallyNotification());
    }

    @Override
    protected String getRemoteControlInactiveTitle() {
        // Builds the title from the hob's own feature title for RemoteControlActive. If the
        // feature title or the formatted string is null, the inherited generic title is used instead.
        String phKeyTitle = viewModel.getFeatureKeyTitle("BSH.Common.Status.RemoteControlActive");
        String title = phKeyTitle != null ? resourceHelper.getFormattedString(R.string.hint_remote_control_inactive_placebolder_title, phKeyTitle) : null;
        return title != null ? title : super.getRemoteControlInactiveTitle();
    }

    @Override
    protected String getRemoteControlInactiveMessage() {
        // The message is the feature description of the RemoteControlActive status; a null
        // description falls back to the inherited message.
        String phKeyValue = viewModel.getFeatureKeyDescription("BSH.Common.Status.RemoteControlActive");
        return phKeyValue != null ? phKeyValue : super.getRemoteControlInactiveMessage();
    }

    private Observable<Notification> wipeProtectionNotification() {
        // Any emission other than Boolean.TRUE, including null, yields null; when true, the title
        // and description come from the WipeProtectionActive feature texts.
        return viewModel.propertyHasValue("BSH.Common.Status.WipeProtectionActive", true)
                .map(active ->
                        Boolean.TRUE == active ? createNotification("NOTIFICATION_HOB_DETAIL_WIPE_PROTECTION_ACTIVE", viewModel.getFeatureKeyTitle("BSH.Common.Status.WipeProtectionActive"), viewModel.getFeatureKeyDescription("BSH.Common.Status.WipeProtectionActive"), NotificationSeverity.INFO, CollectionUtils.listOf()) : null);
    }

    private Observable<Notification> noZoneNotification() {
        // A null zone list counts as no zones, so both null and an empty list show the hint to
        // place cookware on the hob, while a list with one zone yields null.
        return viewModel.getZones()
                .map(z -> z == null || z.isEmpty())
                .map(active ->
                        Boolean.TRUE == active ? createNotification("NOTIFICATION_HOB_DETAIL_NO_ZONE_AVAILABLE", resourceHelper.getString(R.string.hint_hob_place_cookware_on_hob_title), resourceHelper.getString(R.string.hint_hob_place_cookware_on_hob), NotificationSeverity.INFO, CollectionUtils.listOf()) : null);
    }

    private Observable<Notification> powerMoveDemoNotification()
    {
        // Demo mode is checked when the stream is built, not on each emission, so outside demo
        // mode this emits a single null even if demo mode starts later. Inside demo mode, a null
        // chosen program or any program other than PowerMoveMode yields null.
        return !DemoModeController.isRunning() ? Observable.just((Notification) null) :
                viewModel.chosenProgram().observe()
                .map(v -> v != null && v.getKey().equals("Cooking.Hob.Program.PowerMoveMode"))
                .map(active -> Boolean.TRUE == active ? createNotification("NOTIFICATION_HOB_DETAIL_POWER_MOVE_DEMO_MODE", resourceHelper.getString(R.string.hint_hob_demomode_powermovemode_title), resourceHelper.getString(R.string.hint_hob_demomode_powermovemode_message), NotificationSeverity.INFO, CollectionUtils.listOf()) : null);
    }

    private Observable<Notification> joinZoneDemoNotification()
    {
        // The same build-time demo-mode check applies; the notification shows while the JoinZone
        // option is true.
        return !DemoModeController.isRunning() ? Observable.just((Notification) null) :
                viewModel.propertyHasValue("Cooking.Hob.Option.JoinZone", true)
                .map(active -> Boolean.TRUE == active ? createNotification("NOTIFICATION_HOB_DETAIL_JOIN_ZONE_DEMO_MODE", resourceHelper.getString(R.string.hint_hob_demomode_joinzone_title), resourceHelper.getString(R.string.hint_hob_demomode_joinzone_message), NotificationSeverity.INFO, CollectionUtils.listOf()) : null);
    }

    private Observable<Notification> switchOnLocallyNotification() {
        // combineLatest emits only after all three streams have emitted, then again on every
        // change. The hint shows when the hob is off, its PowerState access is READ and the
        // appliance is connected. For example, off with READ access while connected gives the
        // notification, and any other access value gives null.
        return Observable.combineLatest(viewModel.powerState().observe(),
                viewModel.getPropertyAccess("BSH.Common.Setting.PowerState"),
                viewModel.isConnected(),
                ((pwrState, access, isConnected) ->
                        !pwrState && access == Access.READ && isConnected ?
                        createNotification("NOTIFICATION_HOB_DETAIL_SWITCH_ON_LOCALLY", resourceHelper.getString(R.string.hint_hob_switch_on_locally_title), resourceHelper.getString(R.string.hint_hob_switch_on_locally_message), NotificationSeverity.INFO, CollectionUtils.listOf())
                        : null));
    }

    private Observable<Notification> switchOffLocallyNotification() {
        // This is the counterpart of the switch-on hint and needs the hob on, READ access to
        // PowerState, a connection and zero active zones. On with two active zones gives null; on
        // with none gives the switch-off-locally notification.
        return Observable.combineLatest(viewModel.powerState().observe(),
                viewModel.getPropertyAccess("BSH.Common.Setting.PowerState"),
                viewModel.countActiveZones(),
                viewModel.isConnected(),
                ((pwrState, access, nbrOfActive, isConnected) ->
                        access == Access.READ && isConnected && pwrState && (Integer) nbrOfActive == 0 ?
                                createNotification("NOTIFICATION_HOB_DETAIL_SWITCH_OFF_LOCALLY", resourceHelper.getString(R.string.hint_hob_switch_off_locally_title), resourceHelper.getString(R.string.hint_hob_switch_off_locally_message), NotificationSeverity.INFO, CollectionUtils.listOf())
                                : null));
    }

}
