/*
 * Builds a settings row for a home appliance from the appliance view model's observables and the
 * caller's backendConnected stream. The row shows the connection state as a title, a color and
 * three state icons, plus a list of warning options. Its action turns on the appliance's
 * AllowBackendConnection setting. The constructor resolves all icons and colors once. It also
 * fetches the AllowBackendConnection observable once, and getSecondaryState, observeOptions,
 * observeSelected and getAction all share it. Each getter builds a fresh combined stream on every
 * call, and combineLatest emits nothing until every source has emitted at least once.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.IconProvider.Icon;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import rx.Observable;

import java.util.List;

public class ConnectionOverviewItem extends DetailItem implements OptionSettingItem {

    private final ResourceHelper resourceHelper;
    private final HomeApplianceViewModel applianceViewModel;
    /**
     * Supplied by the caller; getState maps true to greenIcon and false to errorIcon, and it also
     * decides the first warning in observeOptions and the not-connected branch of
     * getSecondaryState.
     */
    private final Observable<Boolean> backendConnected;
    /**
     * Assigned only in the constructor; it carries the appliance's AllowBackendConnection setting,
     * which may emit null.
     */
    private Observable<Boolean> allowBackendConnection;

    private final Icon greenIcon;
    private final Icon errorIcon;
    private final Icon grayIcon;
    private final Icon disconnectedHorizontalIcon;
    private final Icon disconnectedRightIcon;

    private final Drawable hintIcon;
    private final Drawable warningIcon;
    private final Context context;

    private final int connectedColor;
    private final int disconnectedColor;
    private final int notificationColor;

    public ConnectionOverviewItem(List<TaskFilterItem> filters,
                                  Observable<Boolean> enabledState,
                                  Observable<Boolean> visibilityState,
                                  ResourceHelper resourceHelper,
                                  HomeApplianceViewModel applianceViewModel,
                                  Observable<Boolean> backendConnected,
                                  Context context,
                                  int sortOrder) {
        // The title, icon and subtitle handed to DetailItem each emit a single null; this class
        // supplies its title and icons through the overrides below.
        super(filters, Observable.just(null), Observable.just(null), Observable.just(null), enabledState, visibilityState, sortOrder);
        this.resourceHelper = resourceHelper;
        this.applianceViewModel = applianceViewModel;
        this.backendConnected = backendConnected;
        this.context = context;

        this.allowBackendConnection = applianceViewModel.getValueObservable("BSH.Common.Setting.AllowBackendConnection");

        this.hintIcon = resourceHelper.getDrawableById(R.drawable.hint_icon);

        int mHcGreen = resourceHelper.getColor(R.color.hc_green);
        this.greenIcon = new Icon(mHcGreen);

        int mRed = resourceHelper.getColor(R.color.red1);

        Drawable image = resourceHelper.getDrawableById(R.drawable.warning_icon);
        // The red-tinted warning drawable serves two roles: it is the image of errorIcon and the
        // icon of every warning option in observeOptions.
        this.warningIcon = DrawableUtils.tintDrawable(image, mRed);
        Drawable background = resourceHelper.getDrawableById(R.drawable.warning_icon_background);
        this.errorIcon = new Icon(mRed, warningIcon, background);

        int mGrayIcon = resourceHelper.getColor(R.color.gray2);

        Drawable disconnectedHorizontalDrawable = resourceHelper.getDrawableById(R.drawable.disconnected_horizontal_icon);
        // The two disconnected icons share the gray color, and each has its own drawable and no
        // background.
        this.disconnectedHorizontalIcon = new Icon(mGrayIcon, disconnectedHorizontalDrawable, null);

        Drawable disconnectedRightDrawable = resourceHelper.getDrawableById(R.drawable.disconnected_right_icon);
        this.disconnectedRightIcon = new Icon(mGrayIcon, disconnectedRightDrawable, null);

        mGrayIcon = resourceHelper.getColor(R.color.gray2);
        this.grayIcon = new Icon(mGrayIcon);

        // connectedColor and notificationColor come from the same color resource.
        this.connectedColor = resourceHelper.getColor(R.color.blue3);
        this.disconnectedColor = resourceHelper.getColor(R.color.red1);
        this.notificationColor = resourceHelper.getColor(R.color.blue3);
    }

    @Override
    public Observable<Drawable> getIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.enddevice_graphic));
    }

    @Override
    public Observable<Drawable> getActiveIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.cloud_graphic));
    }

    @Override
    public Observable<Drawable> getInactiveIcon() {
        HomeApplianceGroup homeApplianceGroup = applianceViewModel.getHomeApplianceGroup();
        Drawable applianceGraphic = resourceHelper.getGraphicDrawable(homeApplianceGroup);
        // Falls back to the placeholder graphic when no graphic exists for the appliance's group.
        if (applianceGraphic == null) {
            applianceGraphic = resourceHelper.getDrawableById(R.drawable.placeholder_graphic);
        }
        return Observable.just(applianceGraphic);
    }

    @Override
    public Observable<Icon> getState() {
        return backendConnected
                .map(ready -> ready ? greenIcon : errorIcon);
    }

    @Override
    public Observable<Icon> getPrimaryState() {
        // Gives green only for a connected appliance on a LOCAL connection type. A connected
        // appliance on any other type gives disconnectedHorizontalIcon, and a disconnected
        // appliance gives errorIcon whatever the type.
        return Observable.combineLatest(applianceViewModel.isConnected(), applianceViewModel.getHomeApplianceConnectionType(),
                (connected, connectionType) ->
                        connected ? connectionType == ConnectionType.LOCAL
                                ? greenIcon
                                : disconnectedHorizontalIcon
                                : errorIcon);
    }

    @Override
    public Observable<Icon> getSecondaryState() {
        Observable<Boolean> backendConnectionState = applianceViewModel.getValueObservable("BSH.Common.Status.BackendConnected");
        // When the appliance is connected, a setting that is anything but an explicit false counts
        // as allowed, so null is allowed. Allowed gives green only if the BackendConnected status
        // is TRUE, and null or false gives errorIcon. An explicit false gives
        // disconnectedRightIcon. When the appliance is not connected, the caller's
        // backendConnected decides: true gives errorIcon and false gives grayIcon. For example,
        // connected, setting null and status null yields errorIcon.
        return Observable.combineLatest(applianceViewModel.isConnected(), backendConnected, allowBackendConnection, backendConnectionState,
                (applianceConnected, cloudConnected, allowBackendConnection, backendConnectionStatus) ->
                        applianceConnected ? !Boolean.FALSE.equals(allowBackendConnection)
                                ? Boolean.TRUE.equals(backendConnectionStatus)
                                ? greenIcon
                                : errorIcon
                                : disconnectedRightIcon
                                : cloudConnected ? errorIcon : grayIcon);
    }

    @Override
    public Observable<String> getTitle() {
        // Connected takes precedence, so connected and connecting both true shows the connected
        // label.
        return Observable.combineLatest(applianceViewModel.isConnected(), applianceViewModel.isConnecting(),
                (connected, connecting) ->
                        connected ? resourceHelper.getString(R.string.settings_connection_overview_label_connected)
                                : connecting ? resourceHelper.getString(R.string.settings_connection_overview_label_connecting)
                                : resourceHelper.getString(R.string.settings_connection_overview_label_disconnected));
    }

    @Override
    public Observable<Integer> getCount() {
        // The stream carries a resolved color value rather than a count: connectedColor when
        // Observables.any yields true for the connected and connecting pair, otherwise
        // disconnectedColor.
        return Observables.any(applianceViewModel.isConnected(), applianceViewModel.isConnecting())
                .map(connected -> connected ? connectedColor : disconnectedColor);
    }

    @Override
    public Observable<List<ListOption>> observeOptions() {
        Observable<Boolean> backendConnectionState = applianceViewModel.getValueObservable("BSH.Common.Status.BackendConnected");
        // Picks the smartphone or tablet label from DeviceInfo.isPhone; this label and the server
        // name fill the first warning text.
        final String deviceType = resourceHelper.getString(DeviceInfo.isPhone(context) ? R.string.mobile_enddevice_type_smartphone : R.string.mobile_enddevice_type_tablet);
        final String cloudName = resourceHelper.getString(R.string.hca_server);
        // Rebuilds the whole list on each emission of any of the five sources, so an entry
        // vanishes as soon as its condition clears. If all conditions hold, the list has three
        // entries in the order shown.
        return Observable.combineLatest(applianceViewModel.isConnected(), backendConnected,
                allowBackendConnection, backendConnectionState, applianceViewModel.getHomeApplianceAliasObservable(),
                (connected, cloudConnected, allowBackendConnection, backendConnectionStatus, applianceAlias) -> {
                    List<ListOption> listOptions = CollectionUtils.listOf();
                    if (!cloudConnected) {
                        listOptions.add(new ListOption(warningIcon, connectionNotEstablishedText(deviceType, cloudName), notificationColor));
                    }
                    if (!connected) {
                        listOptions.add(new ListOption(warningIcon, resourceHelper.getString(R.string.hint_appliance_no_connection), notificationColor));
                    }
                    // Adds this warning only when the setting is explicitly true and the status is
                    // explicitly false; a null in either adds nothing. Unlike getSecondaryState, a
                    // null status shows no warning here.
                    if (allowBackendConnection != null && allowBackendConnection) {
                        if (backendConnectionStatus != null && !backendConnectionStatus) {
                            listOptions.add(new ListOption(warningIcon, connectionNotEstablishedText(applianceAlias, cloudName), notificationColor));
                        }
                    }
                    return listOptions;
                });
    }

    @Override
    public Observable<Boolean> observeSelected() {
        // True only when the setting is explicitly false; null counts as not selected.
        return allowBackendConnection.map(backendConnectionEnabled -> backendConnectionEnabled != null && !backendConnectionEnabled);
    }

    @Override
    public Observable<String> getTitle2() {
        return Observable.just(resourceHelper.getString(R.string.settings_connection_overview_button_enable_backend));
    }

    @Override
    public Command getAction() {
        // getAction resolves the property once per call, and the command reads its value each time
        // it runs.
        GenericProperty<Boolean> gp = applianceViewModel.getGenericProperty("BSH.Common.Setting.AllowBackendConnection");
        return new ActionCommand(
                () -> {
                    // getAction does not fire a change when the value is already true; both null
                    // and false lead to setting it true. The command's enabled stream uses the
                    // same rule as observeSelected, so the command is enabled only while the
                    // setting is explicitly false.
                    Boolean value = gp.value().get();
                    if (value == null || !value) {
                        applianceViewModel.changePropertyAndTrack(gp.getKey(), true);
                    }
                    return Observable.empty();
                },
                allowBackendConnection.map(backendConnectionEnabled -> backendConnectionEnabled != null && !backendConnectionEnabled));
    }

    @Override
    public ActionSettingItem.ItemStyle getStyle() {
        return ActionSettingItem.ItemStyle.TRANSPARENT_HC_BLUE;
    }

    /**
     * Fills the same format string with a device name, either the device type label or the
     * appliance alias, and then the server name.
     */
    private String connectionNotEstablishedText(String deviceName, String cloudName) {
        return resourceHelper.getFormattedString(R.string.settings_connection_overview_notification_connection_not_established, deviceName, cloudName);
    }
}
