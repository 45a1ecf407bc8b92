/*
 * Builds the settings rows shown for one home appliance from a JSON description in settingsJson.
 * createSettingItems parses that JSON into a list of groups under "data". Each group becomes an
 * optional header plus the items produced by createItem, which picks a row kind from the
 * appliance's generic property, command description or entity list, or from a fixed set of keys.
 * Every row takes its title, value, visibility and enabled state as rx Observables derived from
 * the appliance. Button actions post events on the shared EventBus (modal views, navigation, alert
 * dialogs) and return Observable.empty(). The alias row's text field, the appliance alias stream
 * and the save action share two properties and an AtomicBoolean, while the use cases and readers
 * beyond the constructor arguments are pulled lazily from Koin.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances;

import app.homeappliance.HaBooleanSource;
import app.homeappliance.data.ApplianceConnectionReader;
import app.homeappliance.data.ApplianceStateReader;
import app.modules.manager.HomeApplianceModuleManager;
import app.presence.ObservableStateSource;
import app.properties.BaseProperty;
import reactive.bindings.property.ReadOnlyValue;
import app.properties.ValueProperty;
import app.resources.DateFormatter;
import app.toggles.FeatureToggleChecker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.usecases.GetHACertificatesExpirationDateUC;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC;
import com.telvivel.welvirix.app.hcpersist.user.usecases.IsCiamAccountUC;
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUC;
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateUC;
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ha2ha.Ha2HaPairingViewModel;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.PairedHomeAppliancesViewModel;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.RedLabelViewModel;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsItemsViewModel;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.CommandButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConnectionOverviewItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.PropertyButtonSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingPurchaseDateItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.DefaultHomeApplianceModelRepo;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.SafeCallKt;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import reactive.bindings.validation.Validators;
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider;
import com.telvivel.welvirix.app.utils.providers.DrawableHelper;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.NetworkAddress;
import com.telvivel.welvirix.hcpservice.NetworkDetails;
import com.telvivel.welvirix.hcpservice.PairableHomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;
import com.telvivel.welvirix.hcpservice.WifiSettings;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.utilities.extensions.FlowExtensionKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import reactive.bindings.validation.ValidatedProperty;
import rx.Observable;
import rx.functions.Func1;

import app.bindings.android.ViewEnabledBinder;
import reactive.bindings.validation.PasswordValidators;

/**
 * Overrides createSettingItems from SettingItemsViewModelBase. The type parameter T narrows the
 * appliance view model that the inherited appliance field holds, and that field is read by almost
 * every builder below.
 */
public class ApplianceSettingsViewModel<T extends HomeApplianceViewModel> extends SettingItemsViewModelBase<T> {

    /**
     * Keys read from each setting map in the JSON. ALL_HOME_APPLIANCES is the wildcard value in a
     * setting's type list and matches every appliance, compared ignoring case.
     */
    protected static final String KEY = "key";
    protected static final String HOME_APPLIANCE_TYPES = "homeApplianceTypes";
    protected static final String ALL_HOME_APPLIANCES = "AllHomeAppliances";
    protected static final String ACTION = "action";

    /**
     * Top-level JSON key whose value is the list of group maps; loadSettingsJson reads only this
     * entry.
     */
    private static final String DATA = "data";

    /**
     * Keys inside one group map: the group name, which also selects the header title resource, and
     * the list of setting maps.
     */
    protected static final String SETTINGS_GROUP = "settingsGroup";
    protected static final String SETTINGS = "settings";
    /**
     * Placed first in the context items of every row, followed by the item for the row's group.
     */
    protected final ValueItemViewModel valueItem;
    protected final Context context;
    protected final String settingsJson;
    protected final RestClient restClient;
    /**
     * connectedObservable is passed only to the connection overview row. enabledObservable gates
     * the alias text field and its save button.
     */
    protected final Observable<Boolean> connectedObservable;
    protected final Observable<Boolean> enabledObservable;
    @NonNull
    protected final ViewEnabledBinder viewEnabledBinder;
    /**
     * Passed to the paired-appliances dialog and used to build DefaultHomeApplianceModelRepo when
     * the pairing dialog opens.
     */
    private final HomeApplianceModuleManager applianceModelRepoSource;
    /**
     * Each Lazy is resolved from Koin on its first getValue(), so a dependency is only looked up
     * when a row or action that needs it is actually built or run.
     */
    private final Lazy<GetPurchaseDateUC> purchaseDateUseCaseProvider = KoinJavaComponent.inject(GetPurchaseDateUC.class);
    private final Lazy<SetPurchaseDateUC> purchaseDateGroupProvider = KoinJavaComponent.inject(SetPurchaseDateUC.class);
    /**
     * Provides isDemoAppliance, which the detergent dosing and purchase date rows use to decide
     * whether they appear at all.
     */
    private final Lazy<IsDemoApplianceUC> settingsRegistryProvider = KoinJavaComponent.inject(IsDemoApplianceUC.class);
    /**
     * Supplies the DateFormatter handed to the purchase date row.
     */
    private final Lazy<DateFormatter> pairingProvider = KoinJavaComponent.inject(DateFormatter.class);
    private final Lazy<IsCiamAccountUC> ciamAccountProvider = KoinJavaComponent.inject(IsCiamAccountUC.class);
    private final Lazy<IsIDosAvailableForApplianceUC> iDosUseCaseProvider = KoinJavaComponent.inject(IsIDosAvailableForApplianceUC.class);
    private final Lazy<ApplianceConnectionReader> applianceConnectionReaderProvider = KoinJavaComponent.inject(ApplianceConnectionReader.class);
    private final Lazy<ApplianceStateReader> applianceStateReaderProvider = KoinJavaComponent.inject(ApplianceStateReader.class);
    private final Lazy<HaBooleanSource> flagSourceProvider = KoinJavaComponent.inject(HaBooleanSource.class);
    private final Lazy<TrackActionUC> trackActionProvider = KoinJavaComponent.inject(TrackActionUC.class);
    private final Lazy<GetApplianceTrackingContextDataUC> trackingContextProvider = KoinJavaComponent.inject(GetApplianceTrackingContextDataUC.class);
    private final Lazy<BackendServiceProvider> backendServiceProvider = KoinJavaComponent.inject(BackendServiceProvider.class);
    private final Lazy<GetHACertificatesExpirationDateUC> certificatesExpirationProvider = KoinJavaComponent.inject(GetHACertificatesExpirationDateUC.class);
    /**
     * Setting keys handled by createItemForKey and createInfoItem. Java switch compares strings
     * exactly, so the "key" values in the JSON must match these constants character for character,
     * case included.
     */
    private static final String ALIAS = "App.Common.Setting.Alias";
    private static final String PURCHASE_DATE = "App.Common.Setting.PurchaseDate";
    private static final String PAIR_OTHER = "App.Ha2Ha.Setting.PairOtherAppliance";
    private static final String PAIRED_APPLIANCES = "App.Ha2Ha.Setting.PairedAppliances";
    private static final String E_NUMBER = "App.Common.Status.ENumber";
    private static final String FD_NUMBER = "App.Common.Status.FDNumber";
    private static final String Z_NUMBER = "App.Common.Status.ZNumber";
    private static final String SERIAL_NUMBER = "App.Common.Status.SerialNumber";
    private static final String IP_ADDRESS = "App.Common.Status.IPAddress";
    private static final String ROUTING_PREFIX_LENGTH = "App.Common.Status.RoutingPrefixLength";
    private static final String DHCP_ACTIVATED = "App.Common.Status.DHCPActivated";
    private static final String STANDARD_GATEWAY = "App.Common.Status.StandardGateway";
    private static final String DNS_SERVER = "App.Common.Status.DNSServer";
    private static final String SSID = "App.Common.Status.SSID";
    private static final String MAC_ADDRESS = "App.Common.Status.MacAddress";
    private static final String SERVER_CONNECTION = "App.Common.Status.ServerConnection";
    private static final String APP_CONNECTION = "App.Common.Status.AppConnection";
    private static final String VERSION = "App.Common.Status.Version";
    private static final String SKI_NUMBER = "App.Common.Status.SKINumber";
    private static final String SKI_PIN = "App.Common.Status.SKIPin";
    private static final String IDOS_APP_KEY = "App.LaundryCare.Washer.Setting.IDos";
    /**
     * Combined with the suffix "1BaseLevel" to form the key whose connection and state gate the
     * detergent dosing button.
     */
    protected static final String IDOS_KEY = "LaundryCare.Washer.Setting.IDos";
    private static final String SHOW_EXTENDED_NETWORK_SETTINGS = "App.Common.Command.ShowExtendedNetworkSettings";
    private static final String NETWORK_CONNECTION = "App.Common.Status.NetworkConnection";
    private static final String RED_LABEL = "App.Common.Status.RedLabel";
    /**
     * An entity-list key containing this marker becomes a property button; POWER_SUFFIX selects
     * which property in that list acts as the main switch.
     */
    private static final String LIGHT_SETTING_LIST_MARKER = ".SettingList.Light.";
    private static final String POWER_SUFFIX = ".Power";
    private static final String CERTIFICATES_EXPIRATION_DATE = "App.Common.Status.CertificatesExpirationDate";
    /**
     * Assigned every time createAliasItem runs, so it holds the validator of the alias row built
     * last.
     */
    private ValidatedProperty<String> aliasHolder;

    /**
     * Only stores its arguments and starts no subscription; settingsJson is not parsed until
     * createSettingItems calls loadSettingsJson.
     */
    public ApplianceSettingsViewModel(ValueItemViewModel valueItem,
                                      ResourceHelper resourceHelper, T appliance,
                                      @NonNull ViewEnabledBinder viewEnabledBinder,
                                      Context context, EventBus eventBus,
                                      @NonNull FeatureToggleChecker binder,
                                      Observable<Boolean> connectedObservable,
                                      Observable<Boolean> enabledObservable,
                                      RestClient restClient,
                                      String settingsJson,
                                      DaoManager daoManager,
                                      HomeApplianceModuleManager applianceModelRepoSource) {
        super(resourceHelper, appliance, eventBus, binder, daoManager);
        this.valueItem = valueItem;
        this.viewEnabledBinder = viewEnabledBinder;
        this.context = context;
        this.connectedObservable = connectedObservable;
        this.enabledObservable = enabledObservable;
        this.restClient = restClient;
        this.settingsJson = settingsJson;
        this.applianceModelRepoSource = applianceModelRepoSource;
    }

    /**
     * Filters for paired appliances whose getIsProtected is true and reports whether any remain.
     * For example, a list of two with one protected gives true, while an empty list gives false
     * and keeps the paired-appliances button disabled.
     */
    private static Boolean hasProtectedAppliances(List<PairedHomeAppliance> pairedHomeAppliances) {
        return !CollectionUtils.isNullOrEmpty(CollectionUtils.filter(pairedHomeAppliances, PairedHomeAppliance::getIsProtected));
    }

    /**
     * Wraps the paired-appliances view in a one-element ModalViewSequence. It returns an empty
     * Observable so the button action completes at once, because the dialog itself is shown
     * through the event bus.
     */
    private Observable showPairedAppliancesDialog() {
        final List<ModalView> modalViews = CollectionUtils.listOf(new PairedHomeAppliancesViewModel(context, resourceHelper, eventBus, applianceModelRepoSource, appliance));
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(modalViews)));
        return Observable.empty();
    }

    /**
     * Fills the description template with the appliance alias. It is mapped over the alias stream,
     * so the text follows renames.
     */
    private String pairedOtherDescription(String homeApplianceName) {
        return resourceHelper.getFormattedString(R.string.settings_modules_paired_other_homeappliances_description, homeApplianceName);
    }

    /**
     * True when either a version label or at least one red label exists. For example, ("", empty
     * list) gives false, and ("", one label) gives true.
     */
    private static Boolean hasRedLabelData(String versionLabel, List<?> redLabels) {
        return !TextUtils.isEmpty(versionLabel) || !CollectionUtils.isNullOrEmpty(redLabels);
    }

    /**
     * The dialog receives the live version label and red label Observables rather than current
     * values, so it keeps tracking changes while open.
     */
    private Observable showRedLabelDialog(HomeAppliance2 homeAppliance) {
        final RedLabelViewModel dlgVm = new RedLabelViewModel(context, resourceHelper, homeAppliance.getVersionLabelObservable(), homeAppliance.getRedLabelsObservable());
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(dlgVm))));
        return Observable.empty();
    }


    /**
     * Swaps the argument order so it fits the mapNonNull lambda in createSettingsGroup.
     */
    private SettingItem2 createItemForSetting(List<ValueItemViewModel> contextItems, Map settings) {
        return createItem(settings, contextItems);
    }

    /**
     * Turns one group map into rows. The title resource name is toKey(group name) followed by
     * "_title", and each row's context is valueItem plus an item for this group. When no setting
     * in the group yields a row, it returns null rather than an empty collection.
     */
    private Collection createSettingsGroup(Map settings) {
        final String settingGroup = (String) settings.get(SETTINGS_GROUP);
        final List<Map> settingMaps = (List<Map>) settings.get(SETTINGS);
        final String title = resourceHelper.getStringByName(resourceHelper.formatString("%s%s", StringUtils.toKey(settingGroup), "_title"));
        final ValueItemViewModel settingGroupItem = new ValueItemViewModel(settingGroup, title);
        List<ValueItemViewModel> contextItems = CollectionUtils.listOf(valueItem, settingGroupItem);
        // mapNonNull drops every setting for which createItem returned null, such as unsupported
        // or unknown keys.
        final List<SettingItem2> result = CollectionUtils.mapNonNull(settingMaps, settingMap -> createItemForSetting(contextItems, settingMap));

        if (result.isEmpty()) {
            return null;
        } else {
            // The header stays visible while at least one of its rows is visible, and hides when
            // all of them are hidden.
            final List<Observable<Boolean>> visibilityList = CollectionUtils.map(result, SettingItem2::isVisible);
            final List<SettingItem2> items = CollectionUtils.listOf();
            // show the header only if a settings group exists
            if (settingGroup != null) {
                // The header gets the group title and no subtitle; it comes before the rows so it
                // renders above them.
                items.add(new HeaderItemViewModel(contextItems, Observable.just(title), Observable.just(null),
                        ObservableUtils.anyTrue(visibilityList)));
            }
            items.addAll(result);
            return items;
        }
    }

    /**
     * Null-safe accessors for the basic info stream. It can hold null before the appliance has
     * reported its info, and then the row shows no value.
     */
    private static String getENumber(COMBasicInfo info) {
        return info != null ? info.geteNumber() : null;
    }

    private static String getFdNumber(COMBasicInfo info) {
        return info != null ? info.getFdString() : null;
    }

    private static String getSerialNumber(COMBasicInfo info) {
        return info != null ? info.getSerialNumber() : null;
    }

    /**
     * Prefers the IPv4 entry and falls back to IPv6. For example, v4 null and v6 present gives the
     * v6 address, and both null gives null.
     */
    private static String resolveIpAddress(NetworkAddress v4, NetworkAddress v6) {
        if (v4 != null) {
            return v4.getAddress();
        } else if (v6 != null) {
            return v6.getAddress();
        } else {
            return null;
        }
    }

    /**
     * Only the first NetworkDetails entry is used. combineLatest emits once both address streams
     * have emitted and then again on every change of either. A null or empty list yields a single
     * null.
     */
    private static Observable ipAddressObservable(List<NetworkDetails> networkDetailsList) {
        if (!CollectionUtils.isNullOrEmpty(networkDetailsList)) {
            return Observable.combineLatest(networkDetailsList.get(0).getIpv4().observe(), networkDetailsList.get(0).getIpv6().observe(),
                    (v4, v6) -> resolveIpAddress(v4, v6));
        } else {
            return Observable.just(null);
        }
    }

    /**
     * Converts the prefix size of the preferred address to text. For example, an IPv4 prefix size
     * of 24 gives "24".
     */
    private static String resolvePrefixLength(NetworkAddress v4, NetworkAddress v6) {
        if (v4 != null) {
            return String.valueOf(v4.getPrefixSize());
        } else if (v6 != null) {
            return String.valueOf(v6.getPrefixSize());
        } else {
            return null;
        }
    }

    /**
     * Same first-entry and IPv4-first rules as ipAddressObservable, but emits the prefix length
     * text.
     */
    private static Observable prefixLengthObservable(List<NetworkDetails> networkDetailsList) {
        if (!CollectionUtils.isNullOrEmpty(networkDetailsList)) {
            return Observable.combineLatest(networkDetailsList.get(0).getIpv4().observe(), networkDetailsList.get(0).getIpv6().observe(),
                    (v4, v6) -> resolvePrefixLength(v4, v6));
        } else {
            return Observable.just(null);
        }
    }

    /**
     * Reads the first WifiSettings entry rather than the network details. No IPv4 and no IPv6
     * address there gives the "yes" label, any configured address gives "no", and an empty or null
     * list gives null.
     */
    private String dhcpLabel(List<WifiSettings> wifiSettingsList) {
        if (!CollectionUtils.isNullOrEmpty(wifiSettingsList)) {
            final NetworkAddress v4 = wifiSettingsList.get(0).getIpv4();
            final NetworkAddress v6 = wifiSettingsList.get(0).getIpv6();
            if (v4 == null && v6 == null) {
                return resourceHelper.getString(R.string.settings_modules_applianceinformation_dhcpenabled_yes_label);
            } else {
                return resourceHelper.getString(R.string.settings_modules_applianceinformation_dhcpenabled_no_label);
            }
        } else {
            return null;
        }
    }

    /**
     * Gateway of the preferred address, using the same IPv4-first fallback as resolveIpAddress.
     */
    private static String resolveGateway(NetworkAddress v4, NetworkAddress v6) {
        if (v4 != null) {
            return v4.getGatewayAddress();
        } else if (v6 != null) {
            return v6.getGatewayAddress();
        } else {
            return null;
        }
    }

    /**
     * Live gateway for the first network details entry; a null or empty list yields a single null.
     */
    private static Observable gatewayObservable(List<NetworkDetails> networkDetailsList) {
        if (!CollectionUtils.isNullOrEmpty(networkDetailsList)) {
            return Observable.combineLatest(networkDetailsList.get(0).getIpv4().observe(), networkDetailsList.get(0).getIpv6().observe(),
                    (v4, v6) -> resolveGateway(v4, v6));
        } else {
            return Observable.just(null);
        }
    }

    /**
     * DNS server of the preferred address, using the same IPv4-first fallback.
     */
    private static String resolveDns(NetworkAddress v4, NetworkAddress v6) {
        if (v4 != null) {
            return v4.getDnsAddress();
        } else if (v6 != null) {
            return v6.getDnsAddress();
        } else {
            return null;
        }
    }

    /**
     * Live DNS server for the first network details entry; a null or empty list yields a single
     * null.
     */
    private static Observable dnsObservable(List<NetworkDetails> networkDetailsList) {
        if (!CollectionUtils.isNullOrEmpty(networkDetailsList)) {
            return Observable.combineLatest(networkDetailsList.get(0).getIpv4().observe(), networkDetailsList.get(0).getIpv6().observe(),
                    (v4, v6) -> resolveDns(v4, v6));
        } else {
            return Observable.just(null);
        }
    }

    /**
     * SSID of the first WifiSettings entry, or null when there is none.
     */
    private static String ssidText(List<WifiSettings> wifiSettingsList) {
        return !CollectionUtils.isNullOrEmpty(wifiSettingsList) ? wifiSettingsList.get(0).getSsid() : null;
    }

    private static String getMacAddress(COMBasicInfo info) {
        return info != null ? info.getMac() : null;
    }

    /**
     * A null connection state is treated as not connected, so the row reads "false" until the
     * property has a value.
     */
    private String backendConnectionLabel(Boolean backendConnected) {
        if (backendConnected != null && backendConnected) {
            return resourceHelper.getString(R.string.settings_modules_applianceinformation_backend_connection_true);
        } else {
            return resourceHelper.getString(R.string.settings_modules_applianceinformation_backend_connection_false);
        }
    }

    /**
     * Expects connected to be non-null because it is unboxed. A disconnected appliance shows the
     * disconnected label, and a connected one shows local only for ConnectionType.LOCAL, with
     * every other type shown as cloud.
     */
    private String connectionStatusLabel(Boolean connected, ConnectionType connectionType) {
        final int id;
        if (!connected) {
            id = R.string.settings_modules_applianceinformation_connectionstatus_disconnected;
        } else {
            if (connectionType == ConnectionType.LOCAL) {
                id = R.string.settings_modules_applianceinformation_connectiontype_local;
            } else {
                id = R.string.settings_modules_applianceinformation_connectiontype_cloud;
            }
        }
        return resourceHelper.getString(id);
    }

    private static String getShipSki(COMBasicInfo info) {
        return info != null ? info.getShipSki() : null;
    }

    /**
     * The SKI row is enabled only when an SKI is known and the appliance is connected.
     * connectionState is unboxed, so it must not be null.
     */
    private static Boolean hasSki(String ski, Boolean connectionState) {
        return ski != null && connectionState;
    }

    private static String getShipPin(COMBasicInfo info) {
        return info != null ? info.getShipPin() : null;
    }

    /**
     * The PIN row is enabled only when a PIN is known and the appliance is connected, with the
     * same unboxing rule as hasSki.
     */
    private static Boolean hasPin(String pin, Boolean connectionState) {
        return pin != null && connectionState;
    }

    /**
     * A setting type matches the wildcard or the appliance's own type, ignoring case. For example,
     * "dishwasher" in the JSON matches an appliance of type "Dishwasher".
     */
    private Boolean isVisibleForAppliance(String applianceType) {
        return appliance != null && applianceType.equalsIgnoreCase(ALL_HOME_APPLIANCES)
                || applianceType.equalsIgnoreCase(appliance.getHomeApplianceType().toLowerCase());
    }

    /**
     * Two properties start from the stored alias: aliasProperty is the editable text, and
     * applianceAliasProperty is the reference value given to the text item. Each alias emission
     * from the appliance overwrites both through setAliasFromText, and the resulting stream of
     * true values also gates the save button.
     */
    private SettingItem2 createAliasItem(List<ValueItemViewModel> contextItems, String key) {
        // Shared by setAliasFromText, saveAliasIfChanged and onAliasError. It is cleared when a
        // save request goes out and set again when a new alias arrives or the save fails, so one
        // change sends at most one request.
        final AtomicBoolean aliasEdited = new AtomicBoolean(true);
        final BaseProperty<String> aliasProperty = new ValueProperty<>(appliance.getHomeApplianceAlias());
        final BaseProperty<String> applianceAliasProperty = new ValueProperty<>(appliance.getHomeApplianceAlias());
        final Observable aliasObservable = appliance.getHomeApplianceAliasObservable().map(alias -> setAliasFromText(aliasProperty, applianceAliasProperty, aliasEdited, alias));
        // The validator wraps aliasProperty, so validation follows every edit of the text field.
        aliasHolder = PasswordValidators.alias(aliasProperty);
        // The save button runs saveAliasIfChanged. It is enabled only while editing is enabled,
        // the alias is valid and the alias stream has produced a value.
        final ObservableStateSource observableStateAlias = new ObservableStateSource(() -> saveAliasIfChanged(aliasProperty, aliasEdited),
                ObservableUtils.allTrue(enabledObservable, aliasHolder.observe(), aliasObservable));
        return new EditTextItemViewModel(
                contextItems, Observable.just(resourceHelper.getString(R.string.settings_modules_alias_settings_label)),
                Observable.just(null), Observable.just(null), enabledObservable, Observable.just(true), aliasProperty,
                applianceAliasProperty, NewEditTextStyle.DEFAULT, aliasHolder.observe(),
                Observable.just(resourceHelper.getString(R.string.settings_appliances_alias_ok_button_text)), observableStateAlias,
                SettingButtonItemViewModel.ButtonType.TRANSPARENT, R.id.setting_appliance_name, key);
    }

    /**
     * Parses the whole settings JSON into an untyped Map. With Gson, JSON arrays arrive as lists
     * and JSON objects as maps.
     */
    private Map deserializeSettings(Gson gson) {
        return gson.fromJson(settingsJson, Map.class);
    }

    @NonNull
    @Override
    protected List<SettingItem2> createSettingItems() {
        final List<Map<String, Object>> settings = loadSettingsJson();
        return CollectionUtils.flatMap(settings != null ? settings : CollectionUtils.listOf(), this::createSettingsGroup);
    }

    /**
     * runOrLog is given an empty map as fallback and a log message containing the JSON. The DATA
     * entry of whichever map comes back is returned, and a missing entry is null, which
     * createSettingItems treats as no groups.
     */
    protected List<Map<String, Object>> loadSettingsJson() {
        final Gson gson = new GsonBuilder().create();
        return (List<Map<String, Object>>) SafeCallKt.runOrLog(this, MapUtils.mapOf(), "Could not deserialize settings JSON: " + settingsJson,
                () -> deserializeSettings(gson)).get(DATA);
    }

    /**
     * Picks the row kind in a fixed order: a generic property under the key, then a command, then
     * the fixed keys when no entity list exists, then a light entity list. An entity list whose
     * key lacks the light marker gives no row, and so does any setting that isItemSupported
     * rejects.
     */
    @Nullable
    protected SettingItem2 createItem(Map<String, Object> settings, List<ValueItemViewModel> contextItems) {
        final String key = (String) settings.get(KEY);
        final String action = (String) settings.get(ACTION);
        if (isItemSupported(settings)) {
            final GenericProperty genericProperty = appliance.getGenericProperty(key);
            final CommandDescription commandDescription = appliance.getCommandDescription(key);
            final EntityList listProperty = appliance.getEntityList(key);
            if (genericProperty != null) {
                return createItem(contextItems, genericProperty, action);
            } else if (commandDescription != null) {
                return new CommandButtonItemViewModel(contextItems, resourceHelper, appliance, commandDescription, eventBus, binder);
            } else if (listProperty == null) {
                return createItemForKey(contextItems, key);
            } else if (key.contains(LIGHT_SETTING_LIST_MARKER)) {
                // For a light list, the property whose key contains ".Power" becomes the main
                // switch, and the rest go into the adjust dialog.
                return createPropertyItem(contextItems, listProperty, POWER_SUFFIX);
            }
        }
        return null;
    }

    /**
     * A setting needs a non-null key and at least one listed type that matches this appliance; the
     * action value plays no part in the decision.
     */
    protected boolean isItemSupported(Map<String, Object> settings) {
        final String key = (String) settings.get(KEY);
        final List<String> homeApplianceTypes = (List) settings.get(HOME_APPLIANCE_TYPES);
        return key != null && CollectionUtils.any(homeApplianceTypes, this::isVisibleForAppliance);
    }

    /**
     * Always visible and enabled; its connection display comes from connectedObservable.
     */
    private SettingItem2 createConnectionOverviewItem(List<ValueItemViewModel> contextItems) {
        return new ConnectionOverviewItemViewModel(contextItems,
                Observable.just(true), Observable.just(true), resourceHelper, appliance, connectedObservable, context, R.id.setting_connection_overview, new DrawableHelper());
    }

    /**
     * Keys with dedicated rows are handled here, and every other key goes to createInfoItem, which
     * returns null for keys it does not know. The purchase date row also requires its feature
     * toggle, and without it the key yields null.
     */
    private SettingItem2 createItemForKey(List<ValueItemViewModel> contextItems, String key) {
        final SettingItem2 item;
        switch (key) {
            case NETWORK_CONNECTION:
                item = createConnectionOverviewItem(contextItems);
                break;
            case ALIAS:
                item = createAliasItem(contextItems, key);
                break;
            case PURCHASE_DATE:
                item = binder.isEnabled(FeatureToggle.CHANGE_PURCHASE_DATE) ? createPurchaseDateItem(contextItems, key) : null;
                break;
            case PAIRED_APPLIANCES:
                item = createPairedAppliancesItem(contextItems, key);
                break;
            case RED_LABEL:
                item = createRedLabelItem(contextItems, key);
                break;
            case SHOW_EXTENDED_NETWORK_SETTINGS:
                item = createNetworkItem(contextItems, key);
                break;
            case IDOS_APP_KEY:
                // The detergent dosing row is built without context items and without the setting
                // key.
                item = createDetergentDosingItem();
                break;
            case PAIR_OTHER:
                item = createPairOtherItem(contextItems, key);
                break;
            default:
                item = createInfoItem(contextItems, key);
        }
        return item;
    }

    /**
     * For each status key, picks a title, a value Observable, an enabled Observable and a view id;
     * unknown keys leave title and value null, so no row is created. Most rows are enabled while
     * the appliance is connected, and demo appliances disable every row.
     */
    @Nullable
    private SettingItem2 createInfoItem(List<ValueItemViewModel> contextItems, String key) {
        final Observable<Boolean> connectionState = appliance.isConnected();
        final ReadOnlyValue<COMBasicInfo> comBasicInfo = appliance.comBasicInfo();
        final ReadOnlyValue<List<NetworkDetails>> networkDetails = appliance.networkDetails();
        final ReadOnlyValue<List<WifiSettings>> wifiSettings = appliance.wifiSettings();
        final String title;
        final Observable infoOptional;
        final Observable<Boolean> connectedObservable;
        final int viewId;
        switch (key) {
            case VERSION:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_version_label);
                infoOptional = appliance.getVersionInformation();
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_version;
                break;
            case SKI_NUMBER:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_ski_label);
                // Both security rows derive their enabled state from their own value stream
                // combined with the connection, so they stay disabled until a value exists.
                infoOptional = comBasicInfo.observe().map(ApplianceSettingsViewModel::getShipSki);
                connectedObservable = Observable.combineLatest((Observable<String>) infoOptional, appliance.isConnected(), ApplianceSettingsViewModel::hasSki);
                viewId = R.id.app_common_status_ski_number;
                break;
            case SKI_PIN:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_pin_label);
                infoOptional = comBasicInfo.observe().map(ApplianceSettingsViewModel::getShipPin);
                connectedObservable = Observable.combineLatest((Observable<String>) infoOptional, appliance.isConnected(), ApplianceSettingsViewModel::hasPin);
                viewId = R.id.app_common_status_ski_pin;
                break;
            case E_NUMBER:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_enumber_label);
                infoOptional = comBasicInfo.observe().map(ApplianceSettingsViewModel::getENumber);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_e_number;
                break;
            case FD_NUMBER:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_fd_string_label);
                infoOptional = comBasicInfo.observe().map(ApplianceSettingsViewModel::getFdNumber);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_fd_number;
                break;
            case SERIAL_NUMBER:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_serial_number_label);
                infoOptional = comBasicInfo.observe().map(ApplianceSettingsViewModel::getSerialNumber);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_serial_number;
                break;
            case Z_NUMBER:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_z_number_label);
                // The Z number is read once when the row is built, unlike the other values, which
                // stream.
                infoOptional = Observable.just(appliance.getZNumber());
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_z_number;
                break;
            case MAC_ADDRESS:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_macaddress_label);
                infoOptional = comBasicInfo.observe().map(ApplianceSettingsViewModel::getMacAddress);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_mac_address;
                break;
            case IP_ADDRESS:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_ipaddress_label);
                // switchMap drops the address subscription of the previous network details list
                // whenever a new list arrives, so only the current list feeds the row.
                infoOptional = networkDetails.observe().switchMap(ApplianceSettingsViewModel::ipAddressObservable);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_ip_address;
                break;
            case ROUTING_PREFIX_LENGTH:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_routingprefix_label);
                infoOptional = networkDetails.observe().switchMap(ApplianceSettingsViewModel::prefixLengthObservable);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_routing_prefix_length;
                break;
            case DHCP_ACTIVATED:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_dhcpenabled_label);
                infoOptional = wifiSettings.observe().map(this::dhcpLabel);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_dhcp_activated;
                break;
            case STANDARD_GATEWAY:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_defaultgateway_label);
                infoOptional = networkDetails.observe().switchMap(ApplianceSettingsViewModel::gatewayObservable);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_standard_gateway;
                break;
            case DNS_SERVER:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_dnsserver_label);
                infoOptional = networkDetails.observe().switchMap(ApplianceSettingsViewModel::dnsObservable);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_dns_server;
                break;
            case SSID:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_ssid_label);
                infoOptional = wifiSettings.observe().map(ApplianceSettingsViewModel::ssidText);
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_ssid;
                break;
            case SERVER_CONNECTION:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_backend_connection_label);
                // The backend connection property value is cast to Boolean and turned into a
                // label; null shows as disconnected.
                infoOptional = appliance.getValueObservable("BSH.Common.Status.BackendConnected").map(isConnected -> backendConnectionLabel((Boolean) isConnected));
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_server_connection;
                break;
            case APP_CONNECTION:
                title = resourceHelper.getString(R.string.settings_modules_applianceinformation_connectionstatus_label);
                infoOptional = Observable.combineLatest(appliance.isConnected(), appliance.getHomeApplianceConnectionType(), (isConnected, connectionType) -> connectionStatusLabel((Boolean) isConnected, (ConnectionType) connectionType));
                connectedObservable = connectionState;
                viewId = R.id.app_common_status_app_connetion;
                break;
            // This row exists only when its feature toggle is on and the appliance has an
            // identifier; otherwise control falls through to default and no row is built.
            case CERTIFICATES_EXPIRATION_DATE:
                String haId = appliance.getHomeApplianceIdentifier();
                if (binder.isEnabled(FeatureToggle.CERTIFICATES_EXPIRATION_DATE) && haId != null) {
                    title = resourceHelper.getString(R.string.settings_modules_applianceinformation_certificates_expiration_date_label);
                    // The use case Flow is shared in MainScope with WhileSubscribed(0, 0) and a
                    // replay of one. The upstream runs only while the row is subscribed, and both
                    // it and the cached value drop as soon as the last subscriber leaves.
                    // startWith(null) gives the row an initial value before the date arrives.
                    infoOptional = FlowExtensionKt.asObservable(FlowKt.shareIn(certificatesExpirationProvider.getValue().execute(haId),
                            CoroutineScopeKt.MainScope(), SharingStarted.Companion.WhileSubscribed(0L, 0L), 1)).startWith((String) null);
                    // The row is disabled while the value is null and enabled once a date has been
                    // emitted.
                    connectedObservable = infoOptional.map((Func1<String, Boolean>) Objects::nonNull);
                    viewId = R.id.app_common_status_certificates_expiration_date;
                    break;
                }
                // feature disabled or no identifier: falls through to no item
            default:
                infoOptional = null;
                connectedObservable = null;
                title = null;
                viewId = 0;
                break;
        }
        // Demo appliances get a constant false, so no status row is enabled for them regardless of
        // connection.
        final Observable<Boolean> enabledObservable = appliance.getHomePrilaBex().getDemo() ? Observable.just(false) : connectedObservable;
        // A row is created only when both a title and a value stream were chosen above.
        return infoOptional != null && title != null ? new SettingReadOnlyItemViewModel(contextItems, Observable.just(title),
                Observable.just(null), Observable.just(null), enabledObservable,
                Observable.just(true), infoOptional, Observable.just(resourceHelper.getThemeColor(R.attr.onBackgroundColor2)),
                viewId, false) : null;
    }

    /**
     * Applies a new stored alias to both the text and the reference, and re-arms saving. It always
     * returns true so the mapped stream can feed allTrue as a "has alias" signal.
     */
    private static Boolean setAliasFromText(BaseProperty<String> aliasProperty, BaseProperty<String> applianceAliasProperty,
                                            AtomicBoolean aliasEdited, String newAlias) {
        aliasProperty.set(newAlias);
        applianceAliasProperty.set(newAlias);
        aliasEdited.set(true);
        return true;
    }

    /**
     * After a failed save, it restores the text to the stored alias, re-arms saving and shows the
     * error through the event bus.
     */
    private void onAliasError(BaseProperty<String> aliasProperty,
                              AtomicBoolean aliasEdited, com.telvivel.welvirix.app.services.error.Error failure) {
        aliasProperty.set(appliance.getHomeApplianceAlias());
        aliasEdited.set(true);
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(failure)));
    }

    /**
     * Sends the remote "name" update only when saving is armed and the text differs from the
     * stored alias. The flag is cleared before sending, so repeated taps before a response do
     * nothing. For example, stored "Oven" and text "Kitchen Oven" send one request; further taps
     * wait until a new alias arrives or the request fails.
     */
    private Observable saveAliasIfChanged(BaseProperty<String> aliasProperty, AtomicBoolean aliasEdited) {
        final String newAlias = aliasProperty.get();
        if (aliasEdited.get() && !appliance.getHomeApplianceAlias().equals(newAlias)) {
            aliasEdited.set(false);
            restClient.updateSettingValue(appliance.getHomeApplianceIdentifier(), "name", newAlias)
                    .fail(failure -> onAliasError(aliasProperty, aliasEdited, failure));
        }
        return Observable.empty();
    }

    /**
     * Used to partition an entity list's properties by whether the key contains a given substring.
     */
    private static Boolean getKeyContains(String key, GenericProperty genericProperty) {
        return genericProperty.getKey().contains(key);
    }

    private static Boolean getKeyNotContains(String key, GenericProperty genericProperty) {
        return !genericProperty.getKey().contains(key);
    }

    /**
     * Navigates to the extended network settings for this appliance's identifier; the empty return
     * ends the button action at once.
     */
    private Observable openNetworkDetails() {
        eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToExtendedNetworkSettings(appliance.getHomeApplianceIdentifier())));
        return Observable.empty();
    }

    /**
     * Splits the entity list's properties into the main switch, the first one whose key contains
     * the given suffix, and all others. For example, keys ending ".Light.Power" and
     * ".Light.Brightness" give the first as main switch and the second in the list. Without a main
     * switch, no row is returned.
     */
    @Nullable
    private SettingItem2 createPropertyItem(List<ValueItemViewModel> contextItems, EntityList entityList, String key) {
        final Collection<GenericProperty<?>> properties = appliance.getProperties(entityList);
        final GenericProperty mainSwitchProperty = CollectionUtils.find(properties, genericProperty -> getKeyContains(key, genericProperty));
        final List<GenericProperty<?>> filteredProperties = CollectionUtils.filter(properties, genericProperty -> getKeyNotContains(key, genericProperty));
        final SortedApplianceSettingItemsViewModel<T> sortedApplianceSettingItemsViewModel = new SortedApplianceSettingItemsViewModel<>(resourceHelper, appliance, eventBus, binder, filteredProperties, mainSwitchProperty, appInstance);
        // Fully qualified because this dialog view model shares its simple name with this class;
        // its access state drives the button.
        final SettingsItemsViewModel settingsDialogViewModel = new com.telvivel.welvirix.app.modal_views.settings.viewmodels.ApplianceSettingsViewModel(context, mainSwitchProperty, filteredProperties, resourceHelper, appliance, eventBus, sortedApplianceSettingItemsViewModel);
        return mainSwitchProperty == null ? null : new PropertyButtonSettingViewModel(mainSwitchProperty, resourceHelper, eventBus, appliance, contextItems,
                settingsDialogViewModel.getAccessState(), Observable.just(resourceHelper.getString(R.string.setting_item_adjust_button_title)),
                SettingButtonItemViewModel.ButtonType.ENUM);
    }

    /**
     * Demo appliances keep the network button disabled; otherwise it follows the connection state,
     * which also gates the action.
     */
    private SettingItem2 createNetworkItem(List<ValueItemViewModel> contextItems, String key) {
        final Observable<Boolean> connection = appliance.getHomePrilaBex().getDemo() ? Observable.just(false) : appliance.isConnected();
        final ObservableStateSource observableStateNetworkButton = new ObservableStateSource(this::openNetworkDetails, connection);
        return new SimpleButtonItemViewModel(contextItems, Observable.just(resourceHelper.getString(R.string.settings_appliance_networkinformation_connection_title_label)),
                Observable.just(null), Observable.just(null), connection, Observable.just(true), Observable.just(resourceHelper.getString(R.string.settings_appliance_networkinformation_details_button_label)),
                observableStateNetworkButton, SettingButtonItemViewModel.ButtonType.ENUM, R.id.setting_extended_network, key);
    }

    /**
     * Only a non-demo appliance with an identifier gets this row; a null or true demo result
     * returns null. Visibility needs both the connection and the state of the "1BaseLevel" key to
     * be true, and enabling needs IDos availability and the boolean flag for the appliance.
     */
    @Nullable
    private SettingItem2 createDetergentDosingItem() {
        String haId = appliance.getHomeApplianceIdentifier();
        if (haId == null) return null;
        Boolean isDemoAppliance = settingsRegistryProvider.getValue().isDemoAppliance(haId);
        if (isDemoAppliance != null && !isDemoAppliance) {
            Observable<Boolean> connection = ObservableUtils.allTrue(
                    FlowExtensionKt.asObservable(
                            applianceConnectionReaderProvider.getValue().observeConnection(haId, IDOS_KEY + "1BaseLevel")
                    ),
                    FlowExtensionKt.asObservable(applianceStateReaderProvider.getValue().observeState(haId, IDOS_KEY + "1BaseLevel")));
            Observable<Boolean> enabledState = ObservableUtils.allTrue(
                    iDosUseCaseProvider.getValue().observeIDosAvailable(haId),
                    FlowExtensionKt.asObservable(flagSourceProvider.getValue().observeFlag(haId)));
            // The action records a tap event and then opens the dosing web page for this
            // identifier.
            ObservableStateSource observableStateDetergentDosingButton = new ObservableStateSource(() -> openDetergentDosing(haId));
            return new SimpleButtonItemViewModel(null, Observable.just(resourceHelper.getString(R.string.settings_detergent_dosing_title)),
                    Observable.just(null), Observable.just(null), connection, enabledState, Observable.just(resourceHelper.getString(R.string.settings_detergent_dosing_set_button_title)),
                    observableStateDetergentDosingButton, SettingButtonItemViewModel.ButtonType.ENUM, R.id.setting_detergent_dosing_custom,
                    null);
        } else return null;
    }

    /**
     * The row needs an identifier, a demo check that returns false, and a CIAM account; any other
     * case returns null.
     */
    @Nullable
    private SettingItem2 createPurchaseDateItem(List<ValueItemViewModel> contextItems, String key) {
        final String haId = appliance.getHomeApplianceIdentifier();
        SettingPurchaseDateItemViewModel purchaseDateItem = null;
        if (haId == null) return null;
        final Boolean isDemoAppliance = settingsRegistryProvider.getValue().isDemoAppliance(haId);
        if (isDemoAppliance != null && !isDemoAppliance) {
            if (!ciamAccountProvider.getValue().isCiamAccount()) return null;
            purchaseDateItem = new SettingPurchaseDateItemViewModel(contextItems, ValueProperty.create(Boolean.FALSE), Observable.just(true), resourceHelper,
                    purchaseDateUseCaseProvider.getValue(), purchaseDateGroupProvider.getValue(), pairingProvider.getValue(), haId, eventBus, key);
        }
        return purchaseDateItem;
    }

    /**
     * Pairing is enabled when the appliance is connected and any pairable group allows pairing.
     * With no groups it stays disabled, because anyTrue over an empty list is avoided in favor of
     * a constant false.
     */
    private SettingItem2 createPairOtherItem(List<ValueItemViewModel> contextItems, String key) {
        List<Observable<Boolean>> pairingAllowedList = CollectionUtils.map(appliance.getPairableHomeApplianceGroups(), ApplianceSettingsViewModel::pairingAllowed);
        final Observable<Boolean> pairOthersEnabled = !pairingAllowedList.isEmpty() ? ObservableUtils.anyTrue(pairingAllowedList) : Observable.just(false);
        Observable<Boolean> connection = ObservableUtils.allTrue(appliance.isConnected(), pairOthersEnabled);
        final ObservableStateSource observableStateCreatePair = new ObservableStateSource(this::openApplianceModel);
        return new SimpleButtonItemViewModel(contextItems, Observable.just(resourceHelper.getString(R.string.settings_modules_pair_other_homeappliance_title)),
                Observable.just(null), Observable.just(resourceHelper.getFormattedString(R.string.settings_modules_pair_other_homeappliance_description, resourceHelper.getApplianceTypeName(appliance.getHomeApplianceType()))),
                Observable.just(true), connection, Observable.just(resourceHelper.getString(R.string.settings_modules_pair_other_homeappliance_button_title)),
                observableStateCreatePair, SettingButtonItemViewModel.ButtonType.ENUM, R.id.setting_home_appliance_connections, key);
    }

    /**
     * Exposes a group's live pairing permission so the groups can be combined with anyTrue.
     */
    private static Observable pairingAllowed(PairableHomeApplianceGroup i) {
        return i.isPairingAllowed().observe();
    }

    /**
     * Looks up the appliance model by identifier and shows the pairing dialog only when one is
     * found; otherwise the tap does nothing.
     */
    private Observable openApplianceModel() {
        ApplianceModel am = new DefaultHomeApplianceModelRepo(applianceModelRepoSource).getApplianceModel(appliance.getHomeApplianceIdentifier());
        if (am != null) {
            Ha2HaPairingViewModel vm = new Ha2HaPairingViewModel(context, resourceHelper, am);
            eventBus.post(new ShowModalViewEvent(vm));
        }
        return Observable.empty();
    }

    /**
     * Tracks the tap with the appliance tracking context before navigating. The URL is the backend
     * base URL plus the dosing web app path with the identifier as the haId query parameter.
     */
    private Observable openDetergentDosing(String haId) {
        Map<String, Object> trackingData = trackingContextProvider.getValue().getTrackingData(haId);
        trackActionProvider.getValue().execute("Tap.Button.DetergentDosing", trackingData);
        String urlToOpen = backendServiceProvider.getValue().getBackendService().getBaseUrl() + "/detergent-dosing-webapp/?haId=" + haId;

        eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToInternalWebView(urlToOpen, true, true, false)));
        return Observable.empty();
    }

    /**
     * The manage button is enabled when the appliance is connected and at least one paired
     * appliance is protected. Its description follows the alias stream, so a rename updates the
     * text.
     */
    private SettingItem2 createPairedAppliancesItem(List<ValueItemViewModel> contextItems, String key) {
        final Observable<Boolean> pairedAppliancesEnabled = appliance.pairedHomeAppliances().observe().map(ApplianceSettingsViewModel::hasProtectedAppliances);
        Observable<Boolean> connection = ObservableUtils.allTrue(appliance.isConnected(), pairedAppliancesEnabled);

        final ObservableStateSource observableStateOpenPairedAppliances = new ObservableStateSource(this::showPairedAppliancesDialog);
        final Observable<String> pairedAppliances = appliance.getHomeApplianceAliasObservable().map(this::pairedOtherDescription);
        return new SimpleButtonItemViewModel(contextItems, Observable.just(resourceHelper.getString(R.string.settings_modules_paired_other_homeappliances_title)),
                Observable.just(null), pairedAppliances, Observable.just(true), connection, Observable.just(resourceHelper.getString(R.string.settings_paired_appliances_manage_button_title)),
                observableStateOpenPairedAppliances, SettingButtonItemViewModel.ButtonType.ENUM, R.id.setting_disconnect_home_appliance, key);
    }

    /**
     * The row is always visible and is enabled only once a version label or any red label exists.
     * The dialog reuses the same appliance streams.
     */
    private SettingItem2 createRedLabelItem(List<ValueItemViewModel> contextItems, String key) {
        final HomeAppliance2 homeAppliance = appliance.getHomePrilaBex();
        final Observable<Boolean> redLabelsEnabled = Observable.combineLatest(homeAppliance.getVersionLabelObservable(),
                homeAppliance.getRedLabelsObservable(), ApplianceSettingsViewModel::hasRedLabelData);
        final ObservableStateSource observableStateOpenRedLabels = new ObservableStateSource(() -> showRedLabelDialog(homeAppliance));
        return new SimpleButtonItemViewModel(contextItems, Observable.just(resourceHelper.getString(R.string.settings_appliance_show_red_label_title)),
                Observable.just(null), Observable.just(null), Observable.just(true), redLabelsEnabled,
                Observable.just(resourceHelper.getString(R.string.settings_appliance_show_red_label_button)),
                observableStateOpenRedLabels, SettingButtonItemViewModel.ButtonType.INTERNAL_LINK, R.id.app_common_status_show_red_label, key);
    }

}
