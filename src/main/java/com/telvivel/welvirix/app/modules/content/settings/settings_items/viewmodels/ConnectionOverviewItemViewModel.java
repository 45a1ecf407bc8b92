/*
 * Drives a connection overview setting row that shows the appliance's local link, the backend
 * permission and the backend link as icons, colours, a label and warning notifications. Each
 * getter builds a new Observable by combining appliance streams (isConnected, isConnecting,
 * connection type, and the AllowBackendConnection and BackendConnected values) with the connected
 * stream passed in. It then maps the latest values through a private selector that picks one of
 * the icon styles or colours prepared once in the constructor. getCommand offers an action that
 * sets AllowBackendConnection to true when it is not already true. Notifications are visible only
 * while that setting is explicitly false.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DrawableHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemIconsViewModel.IconResource;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.List;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import rx.Observable;

public class ConnectionOverviewItemViewModel extends ConfirmableSettingViewModel implements SettingItemNotificationsViewModel {
    private final ResourceHelper resources;
    private final HomeApplianceViewModel appliance;
    private final Observable<Boolean> connected;
    private final Context context;
    /**
     * Stream of the AllowBackendConnection value; assigned only in the constructor and shared by
     * getCommand, getStatusIcon, getNotifications and isNotificationsVisible.
     */
    private Observable<Boolean> backendAllowed;
    private final IconResource connectedStyle;
    private final Drawable warningIcon;
    private final IconResource errorStyle;
    private final IconResource disconnectedHorizontalStyle;
    private final IconResource disconnectedRightStyle;
    private final IconResource neutralStyle;
    private final int successColor;
    private final int errorColor;
    private final int neutralColor;

    public ConnectionOverviewItemViewModel(
            List<ValueItemViewModel> valueItemViewModels,
            Observable<Boolean> visible,
            Observable<Boolean> enabled,
            ResourceHelper resources,
            HomeApplianceViewModel appliance,
            Observable<Boolean> connected,
            Context context,
            int descriptionContentId,
            @NonNull DrawableHelper drawableHelper) {
        // The title, icon and description streams passed up each emit a single null, and the key
        // is null.
        super(valueItemViewModels, Observable.just(null), Observable.just(null), Observable.just(null), visible, enabled, descriptionContentId, null);
        this.resources = resources;
        this.appliance = appliance;
        this.connected = connected;
        this.context = context;
        this.backendAllowed = appliance.getValueObservable("BSH.Common.Setting.AllowBackendConnection");

        int successColor = resources.getThemeColor(R.attr.successColor);
        this.connectedStyle = new IconResource(successColor);

        int errorColor = resources.getThemeColor(R.attr.errorColor);
        // Tinted once with the error colour and reused both inside errorStyle and as the icon of
        // every notification.
        this.warningIcon = drawableHelper.tintDrawable(resources.getDrawableById(R.drawable.warning_icon), errorColor);
        Drawable warningIconBackground = resources.getDrawableById(R.drawable.warning_icon_background);
        this.errorStyle = new IconResource(errorColor, warningIcon, warningIconBackground);

        // Both disconnected styles use the onBackgroundColor3 tint with an icon and no background
        // drawable.
        int neutralIconColor = resources.getThemeColor(R.attr.onBackgroundColor3);
        Drawable disconnectedHorizontalIcon = resources.getDrawableById(R.drawable.disconnected_horizontal_icon);
        this.disconnectedHorizontalStyle = new IconResource(neutralIconColor, disconnectedHorizontalIcon, null);
        Drawable disconnectedRightIcon = resources.getDrawableById(R.drawable.disconnected_right_icon);
        this.disconnectedRightStyle = new IconResource(neutralIconColor, disconnectedRightIcon, null);

        int neutralColor2 = resources.getThemeColor(R.attr.onBackgroundColor3);
        this.neutralStyle = new IconResource(neutralColor2);

        // These fields feed pickColor and the notifications. neutralColor uses onBackgroundColor1,
        // unlike neutralStyle, which uses onBackgroundColor3.
        this.successColor = resources.getThemeColor(R.attr.successColor);
        this.errorColor = resources.getThemeColor(R.attr.errorColor);
        this.neutralColor = resources.getThemeColor(R.attr.onBackgroundColor1);
    }

    /**
     * True only for an explicit false; a null value, meaning not yet known, counts as allowed.
     */
    private static Boolean isBackendNotAllowed(Boolean allowed) {
        return allowed != null && !allowed;
    }

    /**
     * Same test as isBackendNotAllowed; getCommand uses it so its stream is true only while the
     * setting is explicitly false.
     */
    private static Boolean isBackendDisabled(Boolean value) {
        return value != null && !value;
    }

    private String formatNotEstablished(String context, String reference) {
        return resources.getFormattedString(R.string.settings_connection_overview_notification_connection_not_established, context, reference);
    }

    /**
     * Reads the property's current value synchronously and writes TRUE only when it is null or
     * false. It returns an empty Observable, so the command completes without emitting.
     */
    private Observable enableBackend(GenericProperty property) {
        Boolean allowed = (Boolean) property.value().get();
        if (allowed == null || !allowed) {
            appliance.changeProperty(property.getKey(), Boolean.TRUE);
        }
        return Observable.empty();
    }

    @Override
    public Observable<Drawable> getPrimaryIcon() {
        return Observable.just(
                resources.getDrawableById(R.drawable.enddevice_graphic));
    }

    @Override
    public Observable<Integer> getBadgeCount() {
        // Emits a colour int from pickColor rather than a count, and recomputes whenever either
        // appliance stream emits.
        return Observable.combineLatest(
                appliance.isConnected(),
                appliance.isConnecting(),
                this::pickColor);
    }

    /**
     * Connected over a LOCAL link gives connectedStyle; connected over any other type gives
     * disconnectedHorizontalStyle; not connected gives errorStyle whatever the type. A null
     * connected value throws on unboxing.
     */
    private IconResource selectStyle(Boolean connected, ConnectionType connectionType) {
        if (connected) {
            return connectionType == ConnectionType.LOCAL
                    ? connectedStyle
                    : disconnectedHorizontalStyle;
        }
        return errorStyle;
    }

    private IconResource selectStyleByState(Boolean connected) {
        return connected ? connectedStyle : errorStyle;
    }

    @Override
    public Observable<IconResource> getLeadingIcon() {
        // Follows the connected stream passed to the constructor, not appliance.isConnected.
        return connected.map(this::selectStyleByState);
    }

    @Override
    public Observable<IconResource> getTrailingIcon() {
        return Observable.combineLatest(
                appliance.isConnected(),
                appliance.getHomeApplianceConnectionType(),
                this::selectStyle);
    }

    @Override
    public PresenceStateSource getCommand() {
        // The property is looked up on each call and captured by the lambda, which runs
        // enableBackend every time the command fires.
        GenericProperty property = appliance.getGenericProperty("BSH.Common.Setting.AllowBackendConnection");

        return new ObservableStateSource(
                () -> enableBackend(property),
                backendAllowed.map(ConnectionOverviewItemViewModel::isBackendDisabled));
    }

    @Override
    public Observable<String> getTitle3() {
        return Observable.just(resources.getString(R.string.settings_connection_overview_button_enable_backend));
    }

    @Override
    public SettingButtonItemViewModel.ButtonType getButtonType() {
        return SettingButtonItemViewModel.ButtonType.TRANSPARENT;
    }

    @Override
    public Observable<String> getLabel() {
        return Observable.combineLatest(
                appliance.isConnected(),
                appliance.isConnecting(),
                this::labelFor);
    }

    @Override
    public Observable<Drawable> getSecondaryIcon() {
        // Falls back to the placeholder graphic when the appliance or its group is null, or when
        // no graphic exists for the group.
        Drawable applianceIcon = appliance != null && appliance.getHomeApplianceGroup() != null
                ? resources.getGraphicDrawable(appliance.getHomeApplianceGroup())
                : null;
        return Observable.just(applianceIcon == null
                ? resources.getDrawableById(R.drawable.placeholder_graphic)
                : applianceIcon);
    }

    @Override
    public Observable<Drawable> getTertiaryIcon() {
        return Observable.just(
                resources.getDrawableById(R.drawable.cloud_graphic));
    }

    /**
     * If connected: an explicitly disallowed backend gives disconnectedRightStyle; otherwise a
     * TRUE backendConnected gives connectedStyle, and false or null gives errorStyle. If not
     * connected: connecting gives errorStyle, and not connecting gives neutralStyle. For example,
     * connected=true, backendAllowed=null, backendConnected=false gives errorStyle.
     */
    private IconResource selectDetailStyle(Boolean connected, Boolean connecting, Boolean backendAllowed, Boolean backendConnected) {
        if (connected) {
            if (Boolean.FALSE.equals(backendAllowed))
                return disconnectedRightStyle;
            return Boolean.TRUE.equals(backendConnected) ? connectedStyle : errorStyle;
        }
        return connecting ? errorStyle : neutralStyle;
    }

    @Override
    public Observable<IconResource> getStatusIcon() {
        Observable<Boolean> isConnectionEstablished = appliance.getValueObservable("BSH.Common.Status.BackendConnected");
        // The positional mapping fills selectDetailStyle's connected parameter from
        // appliance.isConnected and its connecting parameter from the constructor's connected
        // stream. Nothing emits until all four streams have emitted.
        return Observable.combineLatest(
                appliance.isConnected(),
                connected,
                backendAllowed,
                isConnectionEstablished,
                this::selectDetailStyle);
    }

    /**
     * Builds up to three warnings in a fixed order: the device-to-server link is not established
     * when connecting is false; there is no appliance connection when connected is false; and the
     * appliance-to-server link is not established when the backend is allowed but not connected.
     * For example, connected=false, connecting=false, allowed=true and backendConnected=false
     * yields all three.
     */
    private List buildNotifications(
            String serverContext,
            String serverName,
            Boolean connected,
            Boolean connecting,
            Boolean backendAllowed,
            Boolean backendConnected,
            String applianceName) {
        List<Notification2> notifications =
                CollectionUtils.listOf();

        if (!connecting) {
            notifications.add(new Notification2(warningIcon, formatNotEstablished(serverContext, serverName), neutralColor));
        }

        if (!connected) {
            notifications.add(new Notification2(warningIcon, resources.getString(R.string.hint_appliance_no_connection), neutralColor));
        }

        // A null value for either flag suppresses this warning instead of throwing.
        if ((backendAllowed != null && backendAllowed) && (backendConnected != null && !backendConnected)) {
            notifications.add(new Notification2(warningIcon, formatNotEstablished(applianceName, serverName), neutralColor));
        }
        return notifications;
    }

    /**
     * Connected wins over connecting. For example, connected=false and connecting=true gives
     * neutralColor, and both false gives errorColor. A null value throws on unboxing.
     */
    private Integer pickColor(Boolean connected, Boolean connecting) {
        if (connected) {
            return successColor;
        } else if (connecting) {
            return neutralColor;
        } else {
            return errorColor;
        }
    }

    /**
     * Uses the same priority as pickColor: connected, then connecting, then disconnected.
     */
    private String labelFor(Boolean connected, Boolean connecting) {
        return connected
                ? resources.getString(R.string.settings_connection_overview_label_connected)
                : connecting
                ? resources.getString(R.string.settings_connection_overview_label_connecting)
                : resources.getString(R.string.settings_connection_overview_label_disconnected);
    }

    @Override
    public Observable<List<Notification2>> getNotifications() {
        Observable<Boolean> isConnectionEstablished = appliance.getValueObservable("BSH.Common.Status.BackendConnected");
        // Picks the smartphone wording when DeviceUtils.supportsLegacyLayout is true and the
        // tablet wording otherwise. Like the server name, it is resolved once per call, not per
        // emission.
        String mobileDeviceType = resources.getString(DeviceUtils.supportsLegacyLayout(context)
                ? R.string.mobile_enddevice_type_smartphone
                : R.string.mobile_enddevice_type_tablet);
        String hcaServer = resources.getString(R.string.hca_server);
        // The lambda maps the five streams by position, so the constructor's connected stream
        // arrives as connectingArg and the appliance alias as the name in the third warning.
        return Observable.combineLatest(
                appliance.isConnected(),
                connected,
                backendAllowed,
                isConnectionEstablished,
                appliance.getHomeApplianceAliasObservable(),
                (connectedArg, connectingArg, backendAllowedArg, backendConnectedArg, aliasArg) -> buildNotifications(
                        mobileDeviceType,
                        hcaServer,
                        connectedArg,
                        connectingArg,
                        backendAllowedArg,
                        backendConnectedArg,
                        aliasArg)
        );
    }

    @Override
    public Observable<Boolean> isNotificationsVisible() {
        return backendAllowed.map(ConnectionOverviewItemViewModel::isBackendNotAllowed);
    }

}
