/*
 * Builds the extended network settings modal for a home appliance and applies the user's edits
 * back to the appliance. The modal shows an interface selector, one block of rows for each network
 * interface of the selected type, and a backend connection toggle. Appliance network details and
 * WiFi settings feed observeInterfaceSettings, which creates one NetworkConfig per interface and
 * records it in configDetails. Those configs drive the unsaved-change, validity and apply-button
 * state. Confirming the apply dialog runs applySettings on the app executor, which sends the
 * changed configs and the interface switch as a chain of jdeferred promises. The enabled, busy and
 * changing flags are shared between the row streams and that chain, and logAndResolve and
 * logAndReject settle each promise at most once under one lock.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import lib.mvvm.values.ObservableCombiner;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.property.ValueConsumer;
import reactive.bindings.validation.ValidationBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.extensions.NetworkDetailsExtensionsKt;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.CommandSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ConfirmableToggleSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionSetting;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EnumSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueProvider;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StatusDisplay;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ToggleableSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.WifiNetworkItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObservableMap;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeApplianceErrorListener;
import com.telvivel.welvirix.hcpservice.NetworkAddress;
import com.telvivel.welvirix.hcpservice.NetworkDetails;
import com.telvivel.welvirix.hcpservice.NetworkInterfaceType;
import com.telvivel.welvirix.hcpservice.WifiSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;

/**
 * Acts both as the settings view model and as the appliance error listener. The listener role is
 * active only while applySettings runs, between its addErrorListener call and the
 * removeErrorListener call in the chain's always callback.
 */
public class ExtendedNetworkSettings extends SettingsModal implements ApplianceSettingsViewModel, HomeApplianceErrorListener {

	private static final Logger logger = LoggerFactory.getLogger(ExtendedNetworkSettings.class);
    // maximum time waited for a reconnect in milliseconds
    private static final long reconnectTimeoutMs = 120 * 1000;

    /**
     * Selects the validators, the prefix text format (a dotted mask for IPV4, a plain number for
     * IPV6), the labels and the view ids used throughout the class.
     */
    private enum IpVersion {
        IPV4, IPV6
    }

    /**
     * Editable copy of one address family's settings, seeded from the address the appliance
     * reports. changed tracks whether the form differs from that seed, and allValid combines the
     * four field validators. The observable fields are bound directly to the editable rows built
     * by ipConfigRows.
     */
    private class IpConfig {
        final IpVersion ipVersion;
        final ObservableValue<Boolean> automatic;
        final ObservableValue<String> address;
        final ObservableValue<String> prefix;
        /**
         * Initial prefix text, kept so that changed can compare the edited prefix against it. For
         * IPV4 this is a dotted mask; for example, a prefix size of 24 is stored as 255.255.255.0.
         */
        private final String prefixText;
        final ObservableValue<String> dns;
        final ObservableValue<String> gateway;
        final Observable<Boolean> changed;
        final Observable<Boolean> addressValid;
        final Observable<Boolean> prefixValid;
        final Observable<Boolean> dnsValid;
        final Observable<Boolean> gatewayValid;
        final Observable<Boolean> allValid;

        IpConfig(boolean autoConfig, NetworkAddress address,
                 final IpVersion ipVersion) {
            this.ipVersion = ipVersion;
            // autoConfig is the initial switch state. NetworkConfig passes true when the interface
            // has no WiFi settings, or when those settings carry no address for this family.
            automatic = BaseObservable.create(autoConfig);
            if (address != null) {
                this.address = BaseObservable.create(address.getAddress());
                // For IPV4 the prefix field holds a dotted mask, which toNetworkAddress turns back
                // into a prefix length. IPV6 keeps the decimal length, for example 64.
                prefixText = (ipVersion == IpVersion.IPV4) ? prefixToSubnetMask(address.getPrefixSize())
                        : Integer.toString(address.getPrefixSize());
                this.prefix = BaseObservable.create(prefixText);
                dns = BaseObservable.create(address.getDnsAddress());
                gateway = BaseObservable.create(address.getGatewayAddress());

                // Emits true as soon as any field differs from the reported address. It emits
                // false again once every field has been edited back to its reported value, because
                // combineLatest recomputes on each edit.
                changed =
                        Observable.combineLatest(
                                automatic.observe(),
                                this.address.observe(),
                                this.prefix.observe(),
                                dns.observe(),
                                gateway.observe(),
                                (automaticNew, addressNew, prefixNew, dnsNew, gatewayNew)
                                                -> !automaticNew.equals(autoConfig) ||
                                        !addressNew.equals(address.getAddress()) ||
                                        !prefixNew.equals(prefixText) ||
                                        !dnsNew.equals(address.getDnsAddress()) ||
                                        !gatewayNew.equals(address.getGatewayAddress()));
            } else {
                this.address = BaseObservable.create("");
                prefixText = (ipVersion == IpVersion.IPV4) ? prefixToSubnetMask(0) : "0";
                this.prefix = BaseObservable.create(prefixText);
                dns = BaseObservable.create("");
                gateway = BaseObservable.create("");

                changed =
                        Observable.combineLatest(
                                automatic.observe(),
                                this.address.observe(),
                                this.prefix.observe(),
                                dns.observe(),
                                gateway.observe(),
                                (automaticNew, addressNew, prefixNew, dnsNew, gatewayNew)
                                                -> !automaticNew.equals(autoConfig) ||
                                        !TextUtils.isEmpty(addressNew) ||
                                        !prefixNew.equals(prefixText) ||
                                        !TextUtils.isEmpty(dnsNew) ||
                                        !TextUtils.isEmpty(gatewayNew));
            }
            // IPV4 checks the subnet mask field with the address validator, because that field
            // holds a dotted mask. IPV6 checks the prefix as a length.
            if (ipVersion == IpVersion.IPV4) {
                addressValid = observeIpv4Valid(this.address);
                prefixValid = observeIpv4Valid(this.prefix);
                dnsValid = observeIpv4Valid(dns);
                gatewayValid = observeIpv4Valid(gateway);
            } else {
                addressValid = observeIpv6Valid(this.address);
                prefixValid = observePrefixValid(this.prefix);
                dnsValid = observeIpv6Valid(dns);
                gatewayValid = observeIpv6Valid(gateway);
            }
            // allValid requires all four fields to pass, whatever state the automatic switch is
            // in.
            allValid = Observables.all(addressValid, prefixValid, dnsValid, gatewayValid);
        }

        @Nullable
        NetworkAddress toNetworkAddress() {
            if (automatic.get()) {
                return null;
            } else {
                int prefixSize = (ipVersion == IpVersion.IPV4) ? subnetMaskToPrefix(this.prefix.get())
                        : Integer.parseInt(this.prefix.get());
                return new NetworkAddress(address.get(), prefixSize, gateway.get(), dns.get());
            }
        }

        @Override
        public String toString() {
            // Used in the trace output of NetworkConfig.toString.
            return "IPConfig{" +
                    " automatic=" + automatic.get() +
                    ", address=" + address.get() +
                    ", prefix=" + prefix.get() +
                    ", dns=" + dns.get() +
                    ", gateway=" + gateway.get() +
                    '}';
        }
    }

    /**
     * Per-interface edit state. createInterfaceItems creates it and keys it into configDetails. It
     * joins both IpConfigs with the WiFi credentials, and it exposes changed as a ReadOnlyValue so
     * that applySettings can read it synchronously.
     */
    private class NetworkConfig {
        final int interfaceId;
        final boolean primary;
        /**
         * The SSID is bound to both the picker row and the manual-entry row. The password is bound
         * to the key row and is not preset from the appliance.
         */
        final ObservableValue<String> ssid = BaseObservable.create();
        final ObservableValue<String> password = BaseObservable.create();
        final IpConfig ipv4Config;
        final IpConfig ipv6Config;
        final Observable<Boolean> wifiChanged;
        final Observable<Boolean> wifiValid;
        final ReadOnlyValue<Boolean> changed;
        final Observable<Boolean> valid;

        NetworkConfig(NetworkDetails details, WifiSettings wifiSettings) {
            interfaceId = details.getInterfaceId();
            primary = details.isPrimary();
            // The automatic switch starts on when there are no WiFi settings for this interface,
            // or when they hold no address for that family. The rows are seeded from the current
            // value of the details' address observable.
            ipv4Config = new IpConfig(wifiSettings == null || wifiSettings.getIpv4() == null, details
                    .getIpv4().get(), IpVersion.IPV4);
            ipv6Config = new IpConfig(wifiSettings == null || wifiSettings.getIpv6() == null, details
                    .getIpv6().get(), IpVersion.IPV6);
            if (details.getType() == NetworkInterfaceType.WIFI) {
                // Any typed password counts as a change, because the stored password is not
                // available here. The SSID counts as a change only when it differs from the
                // reported one.
                final String initialWifiSsid = (wifiSettings != null) ? wifiSettings.getSsid() : "";
                ssid.set(initialWifiSsid);
                wifiChanged = Observable.combineLatest(ssid.observe(), password.observe(),
                        (ssidNew, passwordNew) ->
                                !initialWifiSsid.equals(ssidNew) || !TextUtils.isEmpty(passwordNew));
                // WiFi is treated as valid when the password passes its validator, or when the
                // WiFi part has not changed.
                wifiValid =
                        Observables.any(
                                ValidationBinder.create(password, FieldValidators.wifiPassword()).observe(),
                                Observables.not(wifiChanged));
            } else {
                // Non-WiFi interfaces have no credential rows, so their WiFi part is constant:
                // unchanged and valid.
                wifiChanged = Observable.just(false);
                wifiValid = Observable.just(true);
            }

            // Example: editing only the IPv6 gateway makes ipv6Config.changed true. This interface
            // then counts as changed, and applySettings sends it.
            changed = ObservableCombiner.combine(ipv4Config.changed, ipv6Config.changed, wifiChanged,
                    (ipv4Changed, ipv6Changed, wifiChangedNew) -> ipv4Changed || ipv6Changed || wifiChangedNew);
            // An interface is valid only when both address forms and the WiFi part are valid.
            // Every config's valid feeds the apply button.
            valid = Observable.combineLatest(ipv4Config.allValid, ipv6Config.allValid, wifiValid,
                    (ipv4Valid, ipv6Valid, wifiValidNew) -> ipv4Valid && ipv6Valid && wifiValidNew);
            logger.trace("Created config:\n{}", this.toString());
        }

        /**
         * Builds the payload that sendInterfaceConfig sends. An address family with automatic on
         * contributes null.
         */
        WifiSettings toWifiSettings() {
            return new WifiSettings(interfaceId, ssid.get(), password.get(), ipv4Config
                    .toNetworkAddress(), ipv6Config.toNetworkAddress());
        }

        @Override
        public String toString() {
            // Masks the password in this string and shows only whether one was entered.
            return "NetworkConfig{" +
                    " interfaceId=" + interfaceId +
                    " wifiSSID=" + ssid.get() +
                    " wifiPassword=" + (TextUtils.isEmpty(password.get()) ? "" : "********") + "\n" +
                    "  ipv4=" + ipv4Config.toString() + "\n" +
                    "  ipv6=" + ipv6Config.toString() + "\n" +
                    '}';
        }
    }

    /**
     * Shared by logAndResolve and logAndReject. It makes the pending check and the settle run as
     * one step while the watchers, the executor task and the main-thread timeout race to settle
     * the same promise.
     */
    private final Object lock = new Object();
    private final EventBus eventBus;
    private final HomeApplianceViewModel homeAppliance;
    private final WifiManager wifiManager;
    private final String applianceId;
    private final int grayColor;
    /**
     * Maps the configs of the currently shown interfaces to the details they were built from.
     * observeInterfaceSettings clears it on each rebuild, createInterfaceItems refills it, and
     * shutdown clears it. Its keys drive hasUnsavedChanges, the validity check, and which configs
     * applySettings sends.
     */
    private final ObservableMap<NetworkConfig, NetworkDetails> configDetails =
            Observables.mapObservable(MapUtils.mapOf());
    /**
     * False while applySettings runs. The rows, the interface selector and content visibility all
     * follow it. It is package-visible, unlike the other flags.
     */
    final ObservableValue<Boolean> enabled = BaseObservable.create(true);
    /**
     * Drives the progress spinner through isProgressShown; the spinner label comes from
     * spinnerText.
     */
    private final ObservableValue<Boolean> busy = BaseObservable.create(false);
    private final ObservableValue<String> spinnerText = BaseObservable.create("");
    /**
     * The interface value last reported by the appliance. When only the WiFi command exists, it is
     * set to WiFi instead.
     */
    private final ObservableValue<String> activeInterface = BaseObservable.create();
    /**
     * The user's choice in the interface selector. It differs from activeInterface until an apply
     * run switches the appliance.
     */
    private final ObservableValue<String> selectedInterface = BaseObservable.create();
    /**
     * Set when applying starts. While it is true, observeInterfaceSettings builds no rows and its
     * outer filter drops all emissions, so the rows are not rebuilt from the appliance's changing
     * state.
     */
    private final ObservableValue<Boolean> changing = BaseObservable.create(false);
    /**
     * Set by communicationError. The promise watchers skip its current value and react to the next
     * emission. applySettings resets it to false before each run.
     */
    private final ObservableValue<Boolean> errorReceived = BaseObservable.create(false);
    /**
     * Shown in place of the interface rows and the backend toggle when the selected interface is
     * Off.
     */
    private final DescriptionSetting disabledWarningSetting;
    /**
     * Toggle for the appliance's backend-connection setting. It is appended after the interface
     * rows unless the interface is Off.
     */
    private final BooleanValueItem backendConnectionSetting;
    private final ActionCommand applyCommand;
    private final ReadOnlyValue<Boolean> interfaceChanged;
    // true when there are unsaved changes in any of the settings views (except the interface)
    private final ReadOnlyValue<Boolean> hasUnsavedChanges;

    /**
     * Builds the fixed rows and the derived apply state. The per-interface rows are built later,
     * through createSettingItems.
     */
    public ExtendedNetworkSettings(final Context context, final ResourceHelper resources,
                                   final HomeApplianceViewModel homeAppliance,
                                   final EventBus eventBus,
                                   final WifiManager wifiManager) {
        super(context, resources);

        this.homeAppliance = homeAppliance;
        this.eventBus = eventBus;
        this.wifiManager = wifiManager;
        this.grayColor = resources.getColor(R.color.gray6);
        this.applianceId = homeAppliance.getHomeApplianceIdentifier();

        disabledWarningSetting =
                new DescriptionItem(null,
                        Observable.just(resources.getString(R.string
                        .extended_network_settings_disable_network_warning_label)),
                        enabled.observe(),
                        Observable.just(true),
                        Observable.just(resources.getDrawableById(R.drawable.error_mark_icon)),
                        Observable.just(R.color.gray6),
                        Observable.just(R.style.font_roboto_light_15),
                        R.id.setting_extended_network_disconnected);

        backendConnectionSetting = new ConfirmableToggleSettingItem(null, homeAppliance, homeAppliance
                .getGenericProperty("BSH.Common.Setting.AllowBackendConnection"),
                resources, eventBus);

        // interfaceChanged is true when a selection exists and it differs from the active
        // interface. For example, active WiFi with Ethernet selected gives true, and a null
        // selection gives false. hasUnsavedChanges is switchMapped over the config map, so it
        // follows only the current configs, and it is false when the map is empty.
        interfaceChanged = ObservableCombiner.combine(selectedInterface.observe(), activeInterface
                        .observe(),
                (selectedInterface, activeInterface) -> selectedInterface != null &&
                        !selectedInterface.equals(activeInterface));
        // Note: hasUnsavedChanges does not cover the selected interface
        hasUnsavedChanges =
                ObservableCombiner.combine(configDetails.asObservable().switchMap(details
                                -> details.isEmpty() ? Observable.just(false) : Observables.any(CollectionUtils.map(details
                                .keySet(), config -> config.changed.observe()))),
                        Boolean::valueOf);

        // switchMap resubscribes whenever the config map changes, so only the validity of the
        // current interfaces counts. An empty map counts as valid.
        final Observable<Boolean> valid =
                configDetails.asObservable().switchMap(details -> details.isEmpty() ? Observable
                        .just(true) : Observables.all(CollectionUtils.<NetworkConfig,
                        Observable<Boolean>>map(details.keySet(), config -> config.valid)));
        // Example: switching only WiFi to Ethernet gives (true or false) and true, so the button
        // is enabled. An edited but invalid gateway gives (false or true) and false, so the button
        // is disabled.
        final Observable<Boolean> applyEnable =
                Observable.combineLatest(
                        interfaceChanged.observe(),
                        hasUnsavedChanges.observe(),
                        valid,
                        (intIfChanged, forms, validation) -> (intIfChanged || forms) && validation);
        // Executing the command posts a confirmation dialog through the event bus and completes at
        // once with a single null. The settings are sent only from the dialog's listener.
        applyCommand =
                new ActionCommand(
                        () -> {
                            final AlertViewFragment.Builder dialog =
                                    new TextAlertDialog
                                            .Factory()
                                            .setTitle(resources
                                                    .getString(R.string
                                                            .extended_network_settings_apply_dialog_title))
                                            .setMessage(resources.getFormattedString(R.string
                                                    .extended_network_settings_apply_dialog_message, resources
                                                    .getString(R.string
                                                            .settings_add_appliance_button)))
                                            .setButtonNames(new String[]{
                                                    resources
                                                            .getString(R.string
                                                                    .extended_network_settings_apply_dialog_reject_button),
                                                    resources
                                                            .getString(R.string
                                                                    .extended_network_settings_apply_dialog_confirm_button)});
                            // Index 1 is the second button name, the confirm label. Index 0, the
                            // reject button, does nothing.
                            final ButtonTapListener listener = (buttonIdx, dialogAlert) -> {
                                if (buttonIdx == 1) {
                                    applySettings();
                                }
                            };
                            eventBus.post(new DialogConfig(dialog, listener));
                            return Observable.just((Void) null);
                        },
                        applyEnable);
    }

    /**
     * Clearing configDetails first empties the map behind hasUnsavedChanges and valid before the
     * base shutdown runs.
     */
    @Override
    public void shutdown() {
        configDetails.clear();
        super.shutdown();
    }

    /**
     * Rebuilds the full row list whenever the availability of the network-interface property
     * changes. Each rebuild first drops every binding in subscriptions, including those of an
     * apply chain that is still running.
     */
    private Observable<List<SettingItemInfo>> buildSettings() {
        logger.debug("Creating extended network settings");
        return homeAppliance.isPropertyAvailable("BSH.Common.Setting.NetworkInterface").switchMap(available -> {
            subscriptions.unsubscribeAll();
            final SettingItemInfo interfaceItem;
            final Observable<Boolean> interfaceDeactivated;
            if (available) {
                final GenericProperty<String> interfaceProperty = homeAppliance.getGenericProperty(
                        "BSH.Common.Setting.NetworkInterface");
                interfaceItem = createInterfaceSetting(interfaceProperty, selectedInterface);
                // Appliance updates always move activeInterface. They overwrite the selection only
                // when no form edits are pending, so a pending selection made alongside edits is
                // kept.
                subscriptions.bindProperty(interfaceProperty.value(),
                        (ValueConsumer<String>) value -> {
                            activeInterface.set(value);
                            if (!hasUnsavedChanges.get()) {
                                // if there are not any unsaved changes set the interface selection to
                                // active
                                selectedInterface.set(value);
                            }
                        });
                // Seeds the selection from the last known active value for this rebuild.
                selectedInterface.set(activeInterface.get());

                // Selecting the Off value hides the interface rows and shows the warning row
                // instead.
                interfaceDeactivated =
                        selectedInterface.observe()
                                .map(value -> "BSH.Common.EnumType.NetworkInterface.Off".equals(value));

            } else {
                // Without the interface property, a command row is offered when the appliance
                // describes the DeactivateWiFi command, and both selection and active interface
                // are set to WiFi. With neither, there is no interface row.
                final CommandDescription activateCommand = homeAppliance.getCommandDescription(
                        "BSH.Common.Command.DeactivateWiFi");
                if (activateCommand != null) {
                    interfaceItem = new CommandSettingItem(null, resources, homeAppliance, activateCommand,
                            eventBus);
                    // if only wifi is available set that as interface
                    selectedInterface.set("BSH.Common.EnumType.NetworkInterface.WiFi");
                    activeInterface.set("BSH.Common.EnumType.NetworkInterface.WiFi");
                } else {
                    interfaceItem = null;
                }
                // Off cannot be selected in this branch, so the warning row is never shown here.
                interfaceDeactivated = Observable.just(false);
            }
            // Row order: the interface row if present, then either the warning row, or every
            // interface's rows followed by the backend toggle.
            return Observable.combineLatest(interfaceDeactivated,
                    observeInterfaceSettings(),
                    (deactivated, settings) -> {
                        final List<SettingItemInfo> allSettings = new LinkedList<>();
                        if (interfaceItem != null) {
                            allSettings.add(interfaceItem);
                        }
                        if (deactivated) {
                            allSettings.add(disabledWarningSetting);
                        } else {
                            allSettings.addAll(settings);
                            allSettings.add(backendConnectionSetting);
                        }
                        return allSettings;
                    });
        });
    }

    /**
     * Emits the rows for all interfaces whose type matches the selection, rebuilt whenever the
     * connection, selection, network details, WiFi settings or changing flag emits.
     */
    private Observable<List<SettingItemInfo>> observeInterfaceSettings() {
        // Shadows the activeInterface field. This is the type derived from the user's selection,
        // and a null or unknown value maps to UNDEFINED.
        final Observable<NetworkInterfaceType> activeInterface =
                selectedInterface
                        .observe()
                        .map(value -> {
                            switch (value != null ? value : "") {
                                case "BSH.Common.EnumType.NetworkInterface.WiFi":
                                    return NetworkInterfaceType.WIFI;
                                case "BSH.Common.EnumType.NetworkInterface.Ethernet":
                                    return NetworkInterfaceType.ETHERNET;
                                default:
                                    return NetworkInterfaceType.UNDEFINED;
                            }
                        });

        // switchOnNext drops the previous inner stream whenever any of the five inputs emits, so
        // only rows for the latest state are delivered.
        return Observable.switchOnNext(Observable.combineLatest(
                homeAppliance.isConnected(),
                activeInterface,
                homeAppliance.networkDetails().observe(),
                homeAppliance.wifiSettings().observe(),
                changing.observe(),
                (connected, activeIf, networkDetails, wifiSettings, changing) -> {
                    // Returning before the clear keeps configDetails intact while applySettings
                    // reads and sends the configs.
                    if (changing) {
                        return Observable.just(CollectionUtils.<SettingItemInfo>listOf());
                    }

                    // observed properties changed, so clear the configDetails mapping
                    configDetails.clear();

                    // Losing the connection outside an apply run calls reportDismissal and leaves
                    // no rows.
                    if (!connected) {
                        logger.error("Home appliance not connected, closing modal view.");
                        reportDismissal();
                        return Observable.just(CollectionUtils.<SettingItemInfo>listOf());
                    }

                    if (activeIf == NetworkInterfaceType.UNDEFINED) {
                        logger.warn("Active interface type undefined or off, not creating any settings.");
                        return Observable.just(CollectionUtils.<SettingItemInfo>listOf());
                    }

                    // Both lists must be non-empty for every interface type, because WifiSettings
                    // also supplies the automatic-switch state for Ethernet interfaces.
                    if (CollectionUtils.isNullOrEmpty(networkDetails) || CollectionUtils.isNullOrEmpty(wifiSettings)) {
                        logger.error("No NetworkDetails or WifiSettings are available for interface type {}.",
                                activeIf);
                        return Observable.just(CollectionUtils.<SettingItemInfo>listOf());
                    }

                    // keep only the interfaces of the active type, sorted by their id
                    List<NetworkDetails> sortedDetails =
                            CollectionUtils.filter(networkDetails,
                                    details -> details.getType() == activeIf);
                    Collections.sort(sortedDetails,
                            (d1, d2) -> d1.getInterfaceId().compareTo(d2.getInterfaceId()));

                    logger.trace("Processing settings for {} interfaces, {} after filtering for type {}.",
                            networkDetails.size(), sortedDetails.size(), activeIf);

                    // the primary interface goes first, the numbering of the others starts at 2
                    int ifaceIdx = 2;
                    List<Observable<List<SettingItemInfo>>> observables = new LinkedList<>();
                    // Example: WiFi interfaces with ids 3, 5 and 7, where 5 is primary. 3 is
                    // labelled #2, 5 moves to the front without a number, and 7 is labelled #3,
                    // giving the order 5, 3, 7.
                    for (NetworkDetails details : sortedDetails) {
                        // There may be no matching WifiSettings. NetworkConfig then starts both
                        // automatic switches on, with an empty SSID.
                        WifiSettings wiFiSettings =
                                CollectionUtils
                                        .findFirst(wifiSettings, sett -> sett.getInterfaceId() ==
                                                details.getInterfaceId());

                        Observable<List<SettingItemInfo>> modules =
                                createInterfaceItems(details, wiFiSettings, ifaceIdx);
                        // Each primary interface is inserted at the front and gets no number. Only
                        // non-primary interfaces consume a number.
                        if (details.isPrimary()) {
                            observables.add(0, modules);
                        } else {
                            observables.add(modules);
                            ++ifaceIdx;
                        }
                    }

                    // The list is empty when no interface has the selected type.
                    if (observables.isEmpty()) {
                        return Observable.just(CollectionUtils.<SettingItemInfo>listOf());
                    } else {
                        return Observables.concat(observables);
                    }
                })).filter(items -> !changing.get());
    }

    /**
     * Creates and registers the NetworkConfig for one interface and returns its rows. The IP rows
     * rebuild when the automatic switches or reported addresses change. The status, WiFi and MAC
     * rows are created once per call.
     */
    private Observable<List<SettingItemInfo>> createInterfaceItems(NetworkDetails details,
                                                                   WifiSettings wifiSettings, int idx) {
        final NetworkConfig config = new NetworkConfig(details, wifiSettings);
        configDetails.put(config, details);

        // Spacer placed above every non-primary block to separate it from the block before it.
        final IntegerValueProvider firstSpace =
                new IntegerValueItem(null,
                        Observable.just(resources.getColor(R.color.gray4)),
                        Observable.just(true), 0);

        final String titleString;
        switch (details.getType()) {
            case ETHERNET:
                titleString = resources
                        .getString(R.string.extended_network_settings_network_module_title_label_ethernet);
                break;
            case WIFI:
                titleString =
                        resources.getString(R.string.extended_network_settings_network_module_title_label_wifi);
                break;
            default:
                titleString = resources
                        .getString(R.string.extended_network_settings_network_module_title_label_undefined);
                break;
        }
        // The primary interface gets an empty suffix. The others get #n; for example, the first
        // non-primary interface shows #2.
        final String title = resources.formatString(titleString,
                details.isPrimary() ? "" : resources.formatString("#%1$d", idx));
        final BaseStatusItem status =
                new BaseStatusItem(null,
                        Observable.just(title),
                        Observable.just((Drawable) null),
                        Observable.just(resources.getString(R.string
                                .extended_network_settings_network_module_description_label)),
                        enabled.observe(),
                        Observable.just(true),
                        Observable.combineLatest(
                                details.isConfigured().observe(),
                                details.getStatus().observe(),
                                (configured, stat) -> {
                                    // A configured interface shows its connection status, with an
                                    // empty text for any other status. An unconfigured one shows
                                    // the unconfigured label whatever its status.
                                    if (configured) {
                                        switch (stat) {
                                            case CONNECTED:
                                                return resources.getString(R.string
                                                        .extended_network_settings_network_module_status_label_connected);
                                            case DISCONNECTED:
                                                return resources.getString(R.string
                                                        .extended_network_settings_network_module_status_label_disconnected);
                                            case DEACTIVATED:
                                                return resources.getString(R.string
                                                        .extended_network_settings_network_module_status_label_deactivated);
                                            default:
                                                return "";
                                        }
                                    } else {
                                        return resources.getString(R.string
                                                .extended_network_settings_network_module_status_label_unconfigured);
                                    }
                                }),
                        Observable.just(grayColor),
                        R.id.setting_extended_network_module_status,
                        false);

        // Stays empty for Ethernet, so only WiFi blocks carry SSID and password rows.
        final List<SettingItemInfo> staticWifiSettings = CollectionUtils.listOf();
        if (details.getType() == NetworkInterfaceType.WIFI) {
            // The picker and the manual-entry row write the same config.ssid, so an edit in either
            // one updates wifiChanged.
            final ToggleableSettingItem wifiItem =
                    new WifiNetworkItem(null,
                            Observable.just(resources.getString(R.string.extended_network_settings_wifi_ssid_label)),
                            enabled.observe(),
                            Observable.just(true),
                            resources, eventBus, wifiManager,
                            config.ssid,
                            R.id.setting_extended_network_wifi_ssid);
            staticWifiSettings.add(wifiItem);
            // This row's enabled input comes from the picker's getEnabled4.
            final ValueSettingItemBase manualSsidItem =
                    new ValueSettingItemBase(null,
                            Observable.just((String) null),
                            Observable.just((Drawable) null),
                            null,
                            enabled.observe(),
                            wifiItem.getEnabled4(),
                            config.ssid,
                            KeyboardType.DEFAULT, Observable.just(true),
                            Observable.just((String) null),
                            R.id.setting_extended_network_wifi_ssid_manual);
            staticWifiSettings.add(manualSsidItem);
            // The password row shows config.wifiValid, so it flags an error only when the WiFi
            // part changed and the password fails its validator.
            final ValueSettingItemBase keyItem =
                    new ValueSettingItemBase(null,
                            Observable.just(resources.getString(R.string.extended_network_settings_wifi_password_label)),
                            Observable.just((Drawable) null),
                            null,
                            enabled.observe(),
                            Observable.just(true),
                            config.password,
                            KeyboardType.PASSWORD,
                            config.wifiValid,
                            Observable.just((String) null),
                            R.id.setting_extended_network_wifi_key);
            staticWifiSettings.add(keyItem);
        }

        // The MAC address is formatted once from the details, when the block is built.
        final StatusDisplay macAddress =
                new BaseStatusItem(null,
                        Observable.just(resources.getString(R.string.extended_network_settings_macaddress_label)),
                        Observable.just((Drawable) null),
                        null,
                        enabled.observe(),
                        Observable.just(true),
                        Observable.just(NetworkDetailsExtensionsKt.getFormattedMacAddress(details)),
                        Observable.just(grayColor),
                        R.id.setting_extended_network_mac,
                        false);

        // Each address family gets its own switch and rows, driven by that family's IpConfig and
        // the address the appliance reports.
        final Observable<List<SettingItemInfo>> ipv4AddressItems =
                createAddressItems(details.getIpv4().observe(), config.ipv4Config);
        final Observable<List<SettingItemInfo>> ipv6AddressItems =
                createAddressItems(details.getIpv6().observe(), config.ipv6Config);

        // Final block order: spacer (non-primary only), status, WiFi rows, IPv4 rows, IPv6 rows,
        // MAC address.
        return Observable.combineLatest(ipv4AddressItems, ipv6AddressItems, (ipv4Address, ipv6Address)
                -> {
            List<SettingItemInfo> items = new LinkedList<>();
            if (!details.isPrimary()) {
                items.add(firstSpace);
            }
            items.add(status);
            items.addAll(staticWifiSettings);
            items.addAll(ipv4Address);
            items.addAll(ipv6Address);
            items.add(macAddress);
            return items;
        });
    }

    /**
     * Builds the automatic switch once and reuses it in every emission. combineLatest rebuilds the
     * rows below the switch whenever it flips or the appliance reports a new address.
     */
    private Observable<List<SettingItemInfo>> createAddressItems(
            Observable<NetworkAddress> address, IpConfig config) {

        final BooleanValueSettingItem automaticSwitch =
                new BooleanValueSettingItem(null,
                        Observable.just(
                                resources.getString(config.ipVersion ==
                                        IpVersion.IPV4 ?
                                        R.string.extended_network_settings_ipv4_automatically_switch_label : R
                                        .string.extended_network_settings_ipv6_automatically_switch_label)),
                                Observable.just((Drawable) null),
                                Observable.just(""),
                                enabled.observe(),
                                Observable.just(true),
                                config.automatic,
                                config.ipVersion == IpVersion.IPV4
                                        ? R.id.setting_extended_network_ipv4_automatic :
                                        R.id.setting_extended_network_ipv6_automatic);

        return Observable.combineLatest(config.automatic.observe(), address, (auto, ipAddress) -> {
            List<SettingItemInfo> items = new LinkedList<>();
            items.add(automaticSwitch);
            // Automatic mode shows the reported values as read-only rows. Manual mode shows
            // editable fields bound to the IpConfig.
            if (auto) {
                items.addAll(addressRows(ipAddress, config.ipVersion));
            } else {
                items.addAll(ipConfigRows(config));
            }
            return items;
        });
    }

    private List<SettingItemInfo> addressRows(NetworkAddress ipAddress,
                                              IpVersion ipVersion) {

        if (ipAddress != null) {
            final int lengthLabel;
            final String lengthValue;
            final int idIp;
            final int idSubnet;
            final int idDns;
            final int idGateway;

            if (ipVersion == IpVersion.IPV4) {
                lengthLabel = R.string.extended_network_settings_subnetmask_label;
                lengthValue = prefixToSubnetMask(ipAddress.getPrefixSize());
                idIp = R.id.setting_extended_network_ipv4_ip;
                idSubnet = R.id.setting_extended_network_ipv4_subnet;
                idDns = R.id.setting_extended_network_ipv4_dns;
                idGateway = R.id.setting_extended_network_ipv4_gateway;
            } else {
                lengthLabel = R.string.extended_network_settings_prefixlength_label;
                lengthValue = Integer.toString(ipAddress.getPrefixSize());
                idIp = R.id.setting_extended_network_ipv6_ip;
                idSubnet = R.id.setting_extended_network_ipv6_subnet;
                idDns = R.id.setting_extended_network_ipv6_dns;
                idGateway = R.id.setting_extended_network_ipv6_gateway;
            }

            final List<SettingItemInfo> addressItems = new LinkedList<>();
            // The address row takes a constant true where the three rows after it take enabled.
            addressItems
                    .add(new BaseStatusItem(null,
                            Observable.just(
                                    resources.getString(R.string.extended_network_settings_ipaddress_label)),
                                    Observable.just((Drawable) null),
                                    Observable.just(""),
                                    Observable.just(true),
                                    Observable.just(true),
                                    Observable.just(ipAddress.getAddress()),
                                    Observable.just(grayColor),
                                    idIp,
                                    false));
            addressItems.add(new BaseStatusItem(null,
                            Observable.just(resources.getString(lengthLabel)),
                            Observable.just((Drawable) null),
                            Observable.just(""),
                            enabled.observe(),
                            Observable.just(true),
                            Observable.just(lengthValue),
                            Observable.just(grayColor),
                            idSubnet,
                            false));
            addressItems.add(new BaseStatusItem(null,
                            Observable.just(resources.getString(R.string.extended_network_settings_dns_label)),
                            Observable.just((Drawable) null),
                            Observable.just(""),
                            enabled.observe(),
                            Observable.just(true),
                            Observable.just(ipAddress.getDnsAddress()),
                            Observable.just(grayColor),
                            idDns,
                            false));
            addressItems.add(new BaseStatusItem(null,
                            Observable.just(resources.getString(R.string.extended_network_settings_gateway_label)),
                            Observable.just((Drawable) null),
                            Observable.just(""),
                            enabled.observe(),
                            Observable.just(true),
                            Observable.just(ipAddress.getGatewayAddress()),
                            Observable.just(grayColor),
                            idGateway,
                            false));
            return addressItems;

        } else {
            // When no address is reported, a single hint row replaces the four value rows.
            final int height = 0;
            final SettingItemInfo infoItem =
                    new DescriptionItem(null,
                            Observable.just(
                            resources
                                    .getString(R.string.extended_network_settings_ip_info_not_available_status_label)),
                            Observable.just(true),
                            Observable.just(true),
                            Observable.just(resources.getDrawableById(R.drawable.hint_icon)),
                            Observable.just(resources.getColor(R.color.blue3)),
                            Observable.just(R.style.font_roboto_light_15),
                            height);
            return CollectionUtils.listOf(infoItem);
        }
    }

    /**
     * Returns four editable rows bound directly to the IpConfig, so typing updates changed and
     * that field's validity. Each row shows its own validity observable.
     */
    private List<SettingItemInfo> ipConfigRows(IpConfig config) {

        final int lengthLabel;
        final int idIp;
        final int idSubnet;
        final int idDns;
        final int idGateway;

        if (config.ipVersion == IpVersion.IPV4) {
            lengthLabel = R.string.extended_network_settings_subnetmask_label;
            idIp = R.id.setting_extended_network_ipv4_ip;
            idSubnet = R.id.setting_extended_network_ipv4_subnet;
            idDns = R.id.setting_extended_network_ipv4_dns;
            idGateway = R.id.setting_extended_network_ipv4_gateway;
        } else {
            lengthLabel = R.string.extended_network_settings_prefixlength_label;
            idIp = R.id.setting_extended_network_ipv6_ip;
            idSubnet = R.id.setting_extended_network_ipv6_subnet;
            idDns = R.id.setting_extended_network_ipv6_dns;
            idGateway = R.id.setting_extended_network_ipv6_gateway;
        }

        final List<SettingItemInfo> configItems = new LinkedList<>();
        configItems.add(new ValueSettingItemBase(null,
                Observable.just(resources.getString(R.string.extended_network_settings_ipaddress_label)),
                Observable.just((Drawable) null),
                Observable.just(""),
                enabled.observe(),
                Observable.just(true),
                config.address,
                KeyboardType.DEFAULT,
                config.addressValid,
                Observable.just((String) null),
                idIp));
        configItems.add(new ValueSettingItemBase(null,
                Observable.just(resources.getString(lengthLabel)),
                Observable.just((Drawable) null),
                Observable.just(""),
                enabled.observe(),
                Observable.just(true),
                config.prefix,
                KeyboardType.DEFAULT,
                config.prefixValid,
                Observable.just((String) null),
                idSubnet));
        configItems.add(new ValueSettingItemBase(null,
                Observable.just(resources.getString(R.string.extended_network_settings_dns_label)),
                Observable.just((Drawable) null),
                Observable.just(""),
                enabled.observe(),
                Observable.just(true),
                config.dns,
                KeyboardType.DEFAULT,
                config.dnsValid,
                Observable.just((String) null),
                idDns));
        configItems.add(new ValueSettingItemBase(null,
                Observable.just(resources.getString(R.string.extended_network_settings_gateway_label)),
                Observable.just((Drawable) null),
                Observable.just(""),
                enabled.observe(),
                Observable.just(true),
                config.gateway,
                KeyboardType.DEFAULT,
                config.gatewayValid,
                Observable.just((String) null),
                idGateway));

        return configItems;
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Entry point used by the base modal; it delegates to buildSettings.
        return buildSettings();
    }

    // NavigationBar

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        // navigation bar is always shown
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.extended_network_settings_title));
    }

    public Observable<Boolean> isCancelEnabled() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string
                .extended_network_settings_cancel_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string
                .extended_network_settings_save_button_title));
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The bottom button bar appears only on tablets.
        return Observable.just(DeviceInfo.isTablet(context));
    }

    @NonNull
    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @NonNull
    public Observable<String> getSecondaryCancelTitle() {
        return Observable.just(resources.getString(R.string
                .extended_network_settings_cancel_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.extended_network_settings_save_button_title));
    }

    @Override
    @NonNull
    public Command getRightActionFallback() {
        // Returns the same command as rightButtonCommand, so both are enabled by applyEnable.
        return applyCommand;
    }

    @Override
    public Command rightButtonCommand() {
        return applyCommand;
    }

    @Override
    public Observable<Boolean> isProgressShown() {
        // True only between the start of applySettings and the chain's always callback.
        return busy.observe();
    }

    @Override
    public Observable<String> progressLabel() {
        return spinnerText.observe();
    }

    @Override
    public Observable<Boolean> contentVisible() {
        // The content hides while enabled is false, that is, during an apply run.
        return enabled.observe();
    }

    /**
     * Called through the listener that applySettings registers. Each error sets errorReceived,
     * which the pending step's watcher turns into a rejection with the failed code.
     */
    @Override
    public void communicationError(String errorCode, String message) {
        logger.error("Error received: {} {}", errorCode, message);
        errorReceived.set(true);
    }

    /**
     * Sends all edits in a fixed order: first the changed non-primary configs one at a time, then
     * the primary config, then the interface switch. The first failing step skips the rest and
     * shows an error dialog. Success calls reportDismissal.
     */
    private void applySettings() {
        spinnerText
                .set(resources.getString(R.string.extended_network_settings_spinner_send_credentials_label));
        busy.set(true);
        enabled.set(false);
        // changing must be true before the appliance reacts, so the row streams stop rebuilding
        // and configDetails stays as read.
        changing.set(true);

        // Reset before the listener is registered, so the watchers, which skip the current value,
        // react only to errors from this run.
        errorReceived.set(false);
        homeAppliance.addErrorListener(this);

        // Reads changed synchronously, which is why NetworkConfig.changed is a ReadOnlyValue.
        final List<NetworkConfig> changeInterfaces =
                CollectionUtils.filter(configDetails.keySet(), config -> config.changed.get());

        // Capture if the interface has changed, since we might change the activeInterface observable
        // later.
        final boolean activeIfChanged = interfaceChanged.get();

        // The non-primary interfaces are sent first, the primary one afterwards.
        final LinkedList<NetworkConfig> sortedNonPrimary = new LinkedList<>(CollectionUtils.filter(
                changeInterfaces, c -> !c.primary));

        // Runs off the main thread. Each then-step starts only after the previous promise
        // resolves, and a rejection passes straight to fail.
        Application
                .getExecutor()
                .execute(
                        new InterruptibleTask(
                                () ->
                                        sendConfigs(sortedNonPrimary).then((DonePipe<Boolean, Boolean, ServiceError, Void>) value ->
                                                { // find primary
                                                    // At most the first primary config found among the
                                                    // changed ones is sent.
                                                    final NetworkConfig primary = CollectionUtils
                                                            .findFirst(changeInterfaces, config -> config.primary);
                                                    if (primary != null) {
                                                        // If the interface stays the same, a new primary
                                                        // config is expected to drop the connection, so a
                                                        // disconnect resolves the step and the flow then
                                                        // waits for a reconnect. If the interface will
                                                        // switch, a disconnect here is treated as a failure.
                                                        return sendInterfaceConfig(primary, !activeIfChanged)
                                                                .then((DonePipe<Boolean, Boolean, ServiceError, Void>) v -> {
                                                                    if (!activeIfChanged) {
                                                                        // the interface has not changed, only the primary configuration was
                                                                        return waitForReconnect();
                                                                    } else {
                                                                        return resolvedPromise();
                                                                    }
                                                                });
                                                    } else { // primary not changed
                                                        return resolvedPromise();
                                                    }
                                                }).then((DonePipe<Boolean, Boolean, ServiceError, Void>) v -> {
                            // change active interface if necessary only after sending all interfaces
                                    if (activeIfChanged) {
                                        // The selection is read at this point, after all configs
                                        // were sent.
                                        final String interfaceName = selectedInterface.get();
                                        return changeActiveInterface(interfaceName)
                                                .then((DonePipe<Boolean, Boolean, ServiceError, Void>) val -> {
                                                    // Any target other than Off must bring the appliance
                                                    // back, so the flow waits up to reconnectTimeoutMs
                                                    // for it.
                                                    if (!"BSH.Common.EnumType.NetworkInterface.Off".equals(
                                                            interfaceName)) {
                                                        // we don't expect a reconnect when the interface is deactivated
                                                        return waitForReconnect();
                                                    } else {
                                                        return resolvedPromise();
                                                    }
                                                });
                                    } else {
                                        return resolvedPromise();
                                    }
                                }).always(
                                        (state, resolved, rejected) -> {
                                            // Runs on both outcomes. It detaches the error
                                            // listener and restores the busy and enabled state
                                            // before done or fail reports.
                                            homeAppliance.removeErrorListener(this);
                                            busy.set(false);
                                            enabled.set(true);
                                        })
                                        .done(result -> {
                                            logger.info("Change of network settings successfully finished.");
                                            reportDismissal();
                                        })
                                        .fail(error -> {
                                            // A timeout gets the no-connection button text. Every
                                            // other error gets the interface-change-failed text.
                                            final int textId =
                                                    (error.getCode() ==
                                                            ErrorCode.EXTENDED_NETWORK_SETTINGS_TIMEOUT.getCode())
                                                            ? R.string
                                                            .extended_network_settings_no_connection_dialog_confirm_button
                                                            : R.string
                                                            .extended_network_settings_interface_change_failed_dialog_confirm_button;
                                            final AlertViewFragment.Builder dialog =
                                                    new TextAlertDialog
                                                            .Factory()
                                                            .setTitle(error.getTitle())
                                                            .setMessage(error.getMessage())
                                                            .setButtonNames(new String[]{resources.getString(textId)});
                                            // Tapping any button calls reportDismissal.
                                            ButtonTapListener listener = (idx, d) -> reportDismissal();
                                            eventBus.post(new DialogConfig(dialog, listener));
                                        })));
    }

    /**
     * Consumes the queue recursively, sending each config only after the previous one resolved.
     * Example: with [A, B], A is sent, then B once A resolves, and the empty queue then resolves.
     * If A is rejected, B is never sent.
     */
    private Promise<Boolean, ServiceError, Void> sendConfigs(final Queue<NetworkConfig> configs) {
        if (configs.isEmpty()) {
            return resolvedPromise();
        } else {
            final NetworkConfig config = configs.remove();
            return sendInterfaceConfig(config, false).then(
                    (DonePipe<Boolean, Boolean, ServiceError, Void>)
                            value -> sendConfigs(configs));
        }
    }

    /**
     * Resolves or rejects on whichever of these happens first: an error is reported, the
     * connection drops, or new WiFi settings are notified. Every watcher skips the current value
     * with skip(1) and stops once the deferred is no longer pending. The watchers are registered
     * before the update is sent, so a reaction that arrives during the send is not missed.
     */
    private Promise<Boolean, ServiceError, Void> sendInterfaceConfig(final NetworkConfig config,
                                                                     final boolean waitForDisconnect) {

        final DeferredObject<Boolean, ServiceError, Void> deferredResult = new DeferredObject<>();
        // first register the observers for each condition
        // this one checks if an error is received
        subscriptions.bind(
                errorReceived.observe().skip(1).takeWhile(value -> deferredResult
                        .isPending()),
                (Action1<Boolean>) value ->
                        logAndReject(deferredResult,
                                ServiceError.fromErrorCode(ErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED,
                                        resources),
                                "Received error after sending interface settings: {}; interface: {}; primary: {}",
                                applianceId, config.interfaceId, config.primary));

        // if this ends with a disconnect - sending a new IP address for the interface mainly
        subscriptions.bind(
                homeAppliance.isConnected().skip(1).takeWhile(value -> deferredResult
                        .isPending()),
                (Action1<Boolean>) connected -> {
                    // A reconnect (true) is ignored; only a drop settles this watcher.
                    if (!connected) {
                        if (waitForDisconnect) {
                            logAndResolve(deferredResult,
                                    "Expected disconnect after sending interface settings: {}; interface: {}; primary: {}",
                                    applianceId, config.interfaceId, config.primary);
                        } else {
                            logAndReject(deferredResult, ServiceError
                                            .fromErrorCode(ErrorCode.EXTENDED_NETWORK_SETTINGS_DISCONNECTED,
                                                    resources),
                                    "Unexpected disconnect after sending interface settings: {}; interface: {}; primary: {}",
                                    applianceId, config.interfaceId, config.primary);
                        }
                    }
                });

        // if this receives some notify - sending new credentials
        subscriptions.bind(
                homeAppliance.wifiSettings().observe().skip(1).takeWhile(value -> deferredResult
                        .isPending()),
                (Action1<List<WifiSettings>>) value ->
                        logAndResolve(deferredResult,
                                "Received notify after sending interface settings: {}; interface: {}; primary: {}",
                                applianceId, config.interfaceId, config.primary));

        logger.info("Sending updated interface settings: {}; interface: {}; primary: {}",
                applianceId, config.interfaceId, config.primary);
        logger.trace("Sending interface settings\n{}\n{}", config, config.toWifiSettings());
        // A false return rejects at once. The watchers then stop at their next emission, because
        // takeWhile sees that the promise is no longer pending.
        final boolean sent = homeAppliance.updateWifiSettings(config.toWifiSettings());
        if (!sent) {
            logAndReject(deferredResult,
                    ServiceError.fromErrorCode(ErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resources),
                    "Sending interface settings unsuccessful: {}; interface: {}; primary: {}",
                    applianceId, config.interfaceId, config.primary);
        }

        // No timer is set here. The promise settles only through one of the watchers or a refused
        // send.
        return deferredResult.promise();
    }

    /**
     * Switches the appliance's interface property and treats a disconnect as success. Waiting for
     * the reconnect is left to the caller. Unlike sendInterfaceConfig, this method does not watch
     * WiFi notifications.
     */
    private Promise<Boolean, ServiceError, Void> changeActiveInterface(final String interfaceId) {
        final DeferredObject<Boolean, ServiceError, Void> deferredResult = new DeferredObject<>();

        // first register the observers for each condition
        // this one checks if an error is received
        subscriptions.bind(
                errorReceived.observe().skip(1).takeWhile(value -> deferredResult
                        .isPending()),
                (Action1<Boolean>) value ->
                        logAndReject(deferredResult,
                                ServiceError.fromErrorCode(ErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED,
                                        resources),
                                "Received error after changing active interface: {}; interface: {}", applianceId,
                                interfaceId));

        // if this ends with a disconnect - changing the active interface
        subscriptions.bind(
                homeAppliance.isConnected().skip(1).takeWhile(value -> deferredResult
                        .isPending()),
                (Action1<Boolean>) connected -> {
                    if (!connected) {
                        logAndResolve(deferredResult,
                                "Expected disconnect after changing active interface: {}; interface: {}",
                                applianceId, interfaceId);
                    }
                });

        logger.info("Changing active interface: {}; interface: {}", applianceId, interfaceId);
        // A false return rejects immediately, in the same way as a refused WiFi update.
        boolean submitted = homeAppliance
                .changePropertyAndTrack("BSH.Common.Setting.NetworkInterface", interfaceId);
        if (!submitted) {
            logAndReject(deferredResult,
                    ServiceError.fromErrorCode(ErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED, resources),
                    "Changing active interface unsuccessful: {}; interface: {}", applianceId, interfaceId);
        }

        return deferredResult.promise();
    }

    private Promise<Boolean, ServiceError, Void> waitForReconnect() {
        // Switches the spinner label from sending to searching while the connection is awaited.
        spinnerText.set(resources
                .getString(R.string.extended_network_settings_spinner_search_appliance_label));
        final DeferredObject<Boolean, ServiceError, Void> deferredResult = new DeferredObject<>();
        logger.info("Waiting for reconnect after changing active interface: {}", applianceId);

        subscriptions.bind(
                errorReceived.observe().skip(1).takeWhile(value -> deferredResult
                        .isPending()),
                (Action1<Boolean>) value ->
                        logAndReject(deferredResult,
                                ServiceError.fromErrorCode(ErrorCode.EXTENDED_NETWORK_SETTINGS_FAILED,
                                        resources),
                                "Received error while waiting for reconnect: {}", applianceId));

        // There is no skip(1) here, unlike the other watchers, so a connection that is already up
        // when this subscribes resolves the promise immediately.
        subscriptions.bind(homeAppliance.isConnected()
                        .takeWhile(value -> deferredResult.isPending()), (Action1<Boolean>) connected -> {
                    if (connected) {
                        logAndResolve(deferredResult, "Reconnect after changing active interface: {}",
                                applianceId);
                    }
                }
        );

        // Posted on the main looper for 120000 ms and never cancelled. If the promise has already
        // settled, the pending check in logAndReject makes this call a no-op.
        new Handler(Looper.getMainLooper()).postDelayed(
                () ->
                        logAndReject(deferredResult, ServiceError
                                        .fromErrorCode(ErrorCode.EXTENDED_NETWORK_SETTINGS_TIMEOUT,
                                                resources),
                                "Timeout while waiting for reconnect: {}", applianceId),
                reconnectTimeoutMs);

        return deferredResult.promise();
    }

    private void logAndResolve(DeferredObject<Boolean, ServiceError, Void> promise, String message,
                               Object... fields) {
        // The pending check makes any later outcome a no-op, so whichever watcher or timeout acts
        // first decides the result.
        synchronized (lock) {
            if (promise.isPending()) {
                logger.debug(message, fields);
                promise.resolve(true);
            }
        }
    }

    private void logAndReject(DeferredObject<Boolean, ServiceError, Void> promise,
                              ServiceError serviceError, String message, Object... fields) {
        // Mirrors logAndResolve, so a rejection arriving after a resolution, or after another
        // rejection, is dropped without logging.
        synchronized (lock) {
            if (promise.isPending()) {
                logger.error(message, fields);
                promise.reject(serviceError);
            }
        }
    }

    private Promise<Boolean, ServiceError, Void> resolvedPromise() {
        // Already resolved, so then-steps piped onto it continue at once.
        return (new DeferredObject<Boolean, ServiceError, Void>()).resolve(true).promise();
    }

    @NonNull
    String prefixToSubnetMask(int prefixSize) {
        StringBuilder subnetBitsBuilder = new StringBuilder();
        for (int i = 0; i < prefixSize; i++) {
            subnetBitsBuilder.append("1");
        }
        // Pads to 32 bits. A prefix above 32 leaves extra ones that the four 8-bit slices never
        // reach.
        for (int i = prefixSize; i < 32; i++) {
            subnetBitsBuilder.append("0");
        }

        StringBuilder subnetStringBuilder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            int bitsDigit = i * 8;
            String bitsValue = subnetBitsBuilder.substring(bitsDigit, bitsDigit + 8);
            subnetStringBuilder.append(Integer.parseInt(bitsValue, 2));
            subnetStringBuilder.append(".");
        }
        // Drops the dot appended after the last byte.
        return subnetStringBuilder.substring(0, subnetStringBuilder.length() - 1);
    }

    int subnetMaskToPrefix(String subnetMask) {
        List<String> subnetParts = Arrays.asList(subnetMask.split("\\."));
        if (subnetParts.size() != 4) {
            return -1;
        } else {
            StringBuilder subnetMaskBits = new StringBuilder();
            for (String part : subnetParts) {
                subnetMaskBits.append(Integer.toBinaryString(Integer.parseInt(part)));
            }
            // get the first part of the mask and count the digits to determine the prefix
            int prefix = 0;
            for (int i = 0; i < subnetMaskBits.length(); i++) {
                if (subnetMaskBits.charAt(i) == '1') {
                    prefix++;
                } else {
                    // stop when hitting a zero (should be only 1- in front) otherwise the mask is
                    // invalid
                    break;
                }
            }
            return prefix;
        }
    }

    // Validators

    Observable<Boolean> observeIpv4Valid(final ObservableValue<String> value) {
        // Used for IPv4 addresses, DNS, gateway and the dotted subnet mask field.
        return ValidationBinder.create(value, FieldValidators.ipv4Address())
                .observe();
    }

    Observable<Boolean> observeIpv6Valid(final ObservableValue<String> value) {
        // Used for the IPv6 address, DNS and gateway fields.
        return ValidationBinder.create(value, FieldValidators.ipv6Address())
                .observe();
    }

    Observable<Boolean> observePrefixValid(final ObservableValue<String> value) {
        // Checks the IPv6 prefix-length text, which toNetworkAddress later parses with
        // Integer.parseInt.
        return ValidationBinder.create(value, FieldValidators.ipv6PrefixLength())
                .observe();
    }

    private SettingItemInfo createInterfaceSetting(final GenericProperty<String> property,
                                                   final ObservableValue<String> value) {
        // The selector item writes the user's pick into the given local value instead of the
        // appliance property. Its enabled state also follows the modal's enabled flag.
        return new EnumSettingItemImpl(null, homeAppliance, property, resources, eventBus) {
            protected void onValueSelected(@NonNull String newValue) {
                // Routes the picked value through the overridden setValue below.
                setValue(newValue);
            }

            @Override
            public Observable<Boolean> getEnabled() {
                // The selector is disabled while either the base item or the modal is disabled,
                // including during an apply run.
                return Observables.all(super.getEnabled(), ExtendedNetworkSettings.this.enabled.observe());
            }

            @Override
            public void setValue(@NonNull String value1) {
                // Writes only the local selection. The appliance property is changed later, by
                // changeActiveInterface during an apply run.
                value.set(value1);
            }
        };
    }
}
