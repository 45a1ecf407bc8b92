/*
 * Turns a JSON settings description into the list of setting items shown for one home appliance.
 * loadItems parses the JSON's "data" array of groups; for each group it builds a filter pair,
 * resolves every entry through createItemFromMap and puts a header item before any group that
 * produced items. createItemFromMap drops entries whose appliance types do not match, then looks
 * the key up as a property, a command and an entity list on the appliance before falling back to
 * fixed keys for connection, network, pairing, alias and read-only status rows. Items take
 * reactive streams from the appliance view model, and their actions post modal, navigation or
 * dialog events on the event bus instead of opening screens themselves.
 */
package com.telvivel.welvirix.app.modules.content.settings.providers;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.net.wifi.WifiManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.ha_2_ha.Ha2HaPairingStepsActivity;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ExtendedNetworkSettings;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.OtherAppliancesView;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsItemsViewModel;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsPropertyViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.CommandSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ConnectionOverviewItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StaticSettingItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.NetworkAddress;
import com.telvivel.welvirix.hcpservice.NetworkDetails;
import com.telvivel.welvirix.hcpservice.PairableHomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.WifiSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import view.binding.ButtonBinder;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Builds the settings items of a home appliance from a JSON settings description.
 */
public class PresetSettingsProvider extends AbstractSettingsProvider {
    /**
     * Status and command keys from here on are matched against the JSON "key" values in the switch
     * statements of createItemFromMap and createStatusItem; a key that appears in neither switch
     * and is not an appliance property, command or list yields no item.
     */
    private static final String SSID_KEY = "App.Common.Status.SSID";
    private static final String DNS_SERVER_KEY = "App.Common.Status.DNSServer";
    private static final String MAC_ADDRESS_KEY = "App.Common.Status.MacAddress";
    private static final String SERVER_CONNECTION_KEY = "App.Common.Status.ServerConnection";
    private static final String APP_CONNECTION_KEY = "App.Common.Status.AppConnection";
    private static final String VERSION_KEY = "App.Common.Status.Version";
    private static final String SKI_NUMBER_KEY = "App.Common.Status.SKINumber";
    private static final String SKI_PIN_KEY = "App.Common.Status.SKIPin";
    private static final String SHOW_EXTENDED_NETWORK_SETTINGS_KEY = "App.Common.Command.ShowExtendedNetworkSettings";
    private static final String NETWORK_CONNECTION_KEY = "App.Common.Status.NetworkConnection";
    /**
     * Entity lists are only turned into items when their key contains this marker; the power
     * property inside such a list is found by searching its keys for POWER_SUFFIX.
     */
    private static final String LIGHT_SETTING_LIST_MARKER = ".SettingList.Light.";
    private static final String POWER_SUFFIX = ".Power";
    /**
     * JSON field names: each entry in "data" is a group with "settingsGroup" and "settings", and
     * each setting carries "key" and "homeApplianceTypes".
     */
    protected static final String KEY = "key";
    private static final String DATA_KEY = "data";
    private static final String SETTINGS_KEY = "settings";
    private static final String SETTINGS_GROUP_KEY = "settingsGroup";
    protected static final String HOME_APPLIANCE_TYPES_KEY = "homeApplianceTypes";

    /**
     * Kept unparsed; loadItems parses it again on every call, so each load builds fresh items from
     * the same text.
     */
    private final String settingsJson;
    /**
     * First entry of every item's filter list; each group adds its own filter after it.
     */
    protected final TaskFilterItem rootFilter;
    protected final Context context;
    protected final ServiceApi serviceApi;
    /**
     * Gates the alias row: its editability and its save command both depend on this stream.
     */
    protected final Observable<Boolean> enabled;
    /**
     * Handed only to the connection overview item.
     */
    protected final Observable<Boolean> connectionState;
    /**
     * Replaced each time createAliasItem runs, so it always belongs to the most recently built
     * alias row.
     */
    private ValidationBinder<String> aliasValidator;

    // Keys
    private static final String ALIAS_SETTING_KEY = "App.Common.Setting.Alias";
    private static final String PAIR_OTHER_APPLIANCE_KEY = "App.Ha2Ha.Setting.PairOtherAppliance";
    private static final String PAIRED_APPLIANCES_KEY = "App.Ha2Ha.Setting.PairedAppliances";
    private static final String E_NUMBER_KEY = "App.Common.Status.ENumber";
    private static final String FD_NUMBER_KEY = "App.Common.Status.FDNumber";
    private static final String Z_NUMBER_KEY = "App.Common.Status.ZNumber";
    private static final String SERIAL_NUMBER_KEY = "App.Common.Status.SerialNumber";
    private static final String IP_ADDRESS_KEY = "App.Common.Status.IPAddress";
    private static final String ROUTING_PREFIX_LENGTH_KEY = "App.Common.Status.RoutingPrefixLength";
    private static final String DHCP_ACTIVATED_KEY = "App.Common.Status.DHCPActivated";
    private static final String STANDARD_GATEWAY_KEY = "App.Common.Status.StandardGateway";
    /**
     * Used to bind the appliance's alias stream to the alias row's editable holder; the binding's
     * lifetime is whatever this binder manages.
     */
    @NonNull
    protected final ButtonBinder buttonBinder;

    /**
     * @param rootFilter    The filter used as parent of all sub {@link TaskFilterItem}s.
     * @param hcp           The appliance to load settings for.
     */
    public PresetSettingsProvider(TaskFilterItem rootFilter,
                                  ResourceHelper resourceHelper,
                                  HomeApplianceViewModel hcp,
                                  @NonNull ButtonBinder buttonBinder,
                                  Context context,
                                  EventBus eventBus,
                                  Observable<Boolean> connectionState,
                                  Observable<Boolean> enabled,
                                  ServiceApi serviceApi,
                                  String settingsJson,
                                  DatabaseManager databaseManager) {
        // The constructor only stores its arguments; no parsing or item building happens until
        // loadItems is called.
        super(resourceHelper, hcp, eventBus, databaseManager);
        this.rootFilter = rootFilter;
        this.buttonBinder = buttonBinder;
        this.context = context;
        this.connectionState = connectionState;
        this.enabled = enabled;
        this.serviceApi = serviceApi;
        this.settingsJson = settingsJson;
    }

    /**
     * Builds the full list in JSON order: for each group, a header followed by that group's items.
     * Both the header and the items share the same two-element filter list [rootFilter, group
     * filter], so filtering by the group keeps the header with its rows.
     */
    @NonNull
    @Override
    protected List<SettingItemInfo> loadItems() {
        // A null "data" entry is turned into an empty list just below, which gives an empty result
        // instead of failing.
        final List<Map<String, Object>> list = parseSettingsData(settingsJson);

        return CollectionUtils.flatMapNonNull(list == null ? CollectionUtils.<Map<String, Object>>listOf() : list, config -> {
            final String key = (String) config.get(SETTINGS_GROUP_KEY);
            @SuppressWarnings("unchecked")
            final List<Map<String, Object>> settingList = (List<Map<String, Object>>) config.get(SETTINGS_KEY);
            // The group title comes from a string resource looked up by name: the normalized group
            // key with "_title" appended. The same title is used for the group filter and the
            // header text.
            final String title = settingsContext.getStringByName(settingsContext.formatString("%s%s", StringUtils.normalizeKey(key), "_title"));
            final TaskFilterItem filterItem = new TaskFilterItem(key, title);
            final List<TaskFilterItem> filterItems = CollectionUtils.listOf(rootFilter, filterItem);
            // Entries for which createItemFromMap returns null (wrong appliance type, unknown key,
            // non-light list, missing power property) are left out here.
            final List<SettingItemInfo> items = CollectionUtils.mapNotNull(settingList, item -> createItemFromMap(item, filterItems));
            List<SettingItemInfo> result = null;
            // A group gets a header item only if it contains at least one item
            if (items.size() > 0) {
                // The header's enabled stream is built from every item's enabled stream with
                // Observables.any, so the header follows whether any of its rows is enabled.
                final List<Observable<Boolean>> enabledItems = CollectionUtils.map(items, SettingItemInfo::getEnabled);
                result = CollectionUtils.listOf(new InfoSettingItemImpl(filterItems, Observable.just(title), Observable.just((Drawable) null), Observables.any(enabledItems)));
                result.addAll(items);
            }
            // Null for a group whose entries all produced nothing, which is how such groups are
            // left out of the flattened result.
            return result;
        });
    }

    /**
     * Resolution order matters: a key that exists as a generic property always becomes a property
     * item, even if it also names a command or list; only keys that are none of the three reach
     * the fixed-key switch.
     */
    @Nullable
    protected SettingItemInfo createItemFromMap(Map<String, Object> item,
                                                final List<TaskFilterItem> filterItems) {
        final String tag = (String) item.get(KEY);
        // This check also guarantees the tag is non-null below, since matchesHomeApplianceType
        // returns false for a missing key; without it the switch on tag could be reached with
        // null.
        if (!matchesHomeApplianceType(item)) {
            return null;
        }

        final GenericProperty property = homeAppliance.getGenericProperty(tag);
        final CommandDescription command = homeAppliance.getCommandDescription(tag);
        final EntityList list = homeAppliance.getEntityList(tag);

        if (property != null) {
            return createItem(filterItems, property);
        } else if (command != null) {
            return new CommandSettingItem(filterItems, settingsContext, homeAppliance, command, eventBus);
        } else if (list != null) {
            // Only lighting lists are supported; any other entity list yields no item.
            if (tag.contains(LIGHT_SETTING_LIST_MARKER)) {
                return createLightPowerItem(filterItems, list, POWER_SUFFIX);
            } else {
                return null;
            }
        } else {
            SettingItemInfo result = null;
            switch (tag) {
                case NETWORK_CONNECTION_KEY:
                    result = createConnectionOverviewItem(filterItems);
                    break;
                case SHOW_EXTENDED_NETWORK_SETTINGS_KEY:
                    // The toggle is read once while building, so the row exists only if the
                    // feature was on at load time; turning it on later does not add the row until
                    // items are loaded again.
                    if ((Boolean) FeatureToggles.observeFeature(settingsContext, "FeatureToggle.ExtendedNetworkSettings").get()) {
                        result = createExtendedNetworkItem(filterItems);
                    }
                    break;
                case PAIRED_APPLIANCES_KEY:
                    result = createPairedAppliancesItem(filterItems);
                    break;
                case PAIR_OTHER_APPLIANCE_KEY:
                    result = createPairOtherItem(filterItems);
                    break;
                case ALIAS_SETTING_KEY:
                    result = createAliasItem(filterItems);
                    break;
                default:
                    // Every remaining key is tried as a read-only status row, which returns null
                    // for keys it does not know.
                    result = createStatusItem(filterItems, tag);
                    break;
            }
            return result;
        }
    }

    /**
     * An item matches when any of its listed appliance types is "AllHomeAppliances" or equals the
     * appliance's type, ignoring case; for example "Oven" matches "OVEN".
     */
    protected boolean matchesHomeApplianceType(Map<String, Object> itemMap) {
        String key = (String) itemMap.get(KEY);
        @SuppressWarnings("unchecked")
        List<String> applianceTypes = (List<String>) itemMap.get(HOME_APPLIANCE_TYPES_KEY);
        // An entry without a key or without a type list is never shown.
        if (key == null || applianceTypes == null) {
            return false;
        }
        // Both sides are lower-cased before comparing, so the match is case-insensitive on the
        // appliance's type as well.
        return CollectionUtils.any(applianceTypes, type -> type.equalsIgnoreCase("AllHomeAppliances") || type.toLowerCase().equals(homeAppliance.getHomeApplianceType().toLowerCase()));
    }

    /**
     * Both leading flags are constant true; live connectivity reaches the item through
     * connectionState.
     */
    private SettingItemInfo createConnectionOverviewItem(List<TaskFilterItem> filterItems) {
        return new ConnectionOverviewItem(filterItems, Observable.just(true), Observable.just(true), settingsContext, homeAppliance, connectionState, context, R.id.setting_connection_overview);
    }

    private SettingItemInfo createExtendedNetworkItem(List<TaskFilterItem> filterItems) {
        // The command opens a one-screen modal sequence by posting it on the event bus and returns
        // an empty observable, so it completes at once. Its second argument ties whether it can
        // run to the appliance being connected.
        final ActionCommand command = new ActionCommand(() -> {
            ModalViewModelSequence networkSettingsSequence = new ModalViewModelSequence(CollectionUtils.listOf(
                    new ExtendedNetworkSettings(context, settingsContext, homeAppliance, eventBus, (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))));
            eventBus.post(new ModalArg(networkSettingsSequence));
            return rx.Observable.empty();
        }, homeAppliance.isConnected());
        // Title and button text are fixed strings; the row is enabled while the appliance is
        // connected.
        return new SettingItemBase(filterItems,
                Observable.just(settingsContext.getString(R.string.settings_appliance_networkinformation_connection_title_label)),
                Observable.just((Drawable) null),
                Observable.just((String) null),
                homeAppliance.isConnected(),
                Observable.just(true),
                Observable.just(settingsContext.getString(R.string.settings_appliance_networkinformation_details_button_label)),
                command,
                SettingItem2.ItemStyle.ENUM, R.id.setting_extended_network);
    }

    private SettingItemInfo createPairedAppliancesItem(List<TaskFilterItem> filterItems) {
        // True only while the paired list is non-null and has at least one entry; an empty or
        // missing list disables the row.
        final Observable<Boolean> appliancesAvailable = homeAppliance.pairedHomeAppliances().observe().map((list) -> list != null && list.size() > 0);

        // The row is enabled only when the appliance is connected and has paired appliances.
        final Observable<Boolean> enabled = Observables.all(homeAppliance.isConnected(), appliancesAvailable);
        final ActionCommand command = new ActionCommand(() -> {
            ModalViewModelSequence viewSequence = new ModalViewModelSequence(CollectionUtils.listOf(
                    new OtherAppliancesView(context, settingsContext, eventBus, homeAppliance)));
            eventBus.post(new ModalArg(viewSequence));
            return rx.Observable.empty();
        });
        // The description is re-formatted with the current alias every time the alias stream
        // emits, so a rename updates the text.
        Observable<String> description = homeAppliance.getHomeApplianceAliasObservable().map((String name) -> {
            return settingsContext.getFormattedString(R.string.settings_modules_paired_other_homeappliances_description, name);
        });
        return new SettingItemBase(filterItems,
                Observable.just(settingsContext.getString(R.string.settings_modules_paired_other_homeappliances_title)),
                Observable.just((Drawable) null),
                description,
                Observable.just(true),
                enabled,
                Observable.just(settingsContext.getString(R.string.settings_paired_appliances_manage_button_title)),
                command,
                SettingItem2.ItemStyle.ENUM, R.id.setting_disconnect_home_appliance);
    }

    /**
     * Editable name row. homeApplianceAliasHolder is the text the user edits; allowSave blocks a
     * second save while one is in flight. Example: the stored alias is "Kitchen", the user types
     * "Oven 2" and confirms: the request is sent and allowSave becomes false, so further taps do
     * nothing until the appliance reports "Oven 2", which writes it into the holder and sets
     * allowSave back to true.
     */
    private SettingItemInfo createAliasItem(List<TaskFilterItem> filterItems) {
        final AtomicBoolean allowSave = new AtomicBoolean(true);
        ObservableValue<String> homeApplianceAliasHolder = BaseObservable.create(homeAppliance.getHomeApplianceAlias());
        // Each new alias from the appliance overwrites whatever is in the holder and re-enables
        // saving; this is how a successful save is completed, since the request itself has no
        // success handler.
        buttonBinder.bind(homeAppliance.getHomeApplianceAliasObservable(), alias1 -> {
            homeApplianceAliasHolder.set(alias1);
            allowSave.set(true);
        });
        // The validator watches the same holder, so its result tracks each edit and feeds both the
        // command's can-run condition and the row's validation display.
        aliasValidator = FieldValidators.alias(homeApplianceAliasHolder);
        final ActionCommand command = new ActionCommand(() -> {
            String currentAlias = homeApplianceAliasHolder.get();
            // Saving is skipped when the edited text equals the stored alias, so confirming an
            // unchanged name sends no request.
            if (allowSave.get() && !homeAppliance.getHomeApplianceAlias().equals(currentAlias)) {
                // Cleared before the request starts so that repeated taps during the request are
                // ignored.
                allowSave.set(false);
                serviceApi.requestStringStringObject(homeAppliance.getHomeApplianceIdentifier(), "name", currentAlias)
                        .fail(error -> {
                            // On failure the edit is rolled back to the stored alias, saving is
                            // allowed again and the error is posted as a dialog.
                            homeApplianceAliasHolder.set(homeAppliance.getHomeApplianceAlias());
                            allowSave.set(true);
                            eventBus.post(new DialogConfig(null, null, error));
                        });
            }
            return rx.Observable.empty();
        }, Observables.all(enabled, aliasValidator.observe()));

        return new EditableSettingItemImpl(
                filterItems,
                Observable.just(settingsContext.getString(R.string.settings_modules_alias_settings_label)),
                Observable.just((Drawable) null),
                Observable.just((String) null),
                enabled,
                Observable.just(true),
                homeApplianceAliasHolder,
                homeApplianceAliasHolder,
                KeyboardType.DEFAULT,
                aliasValidator.observe(),
                Observable.just((String) null),
                Observable.just(settingsContext.getString(R.string.settings_appliances_alias_ok_button_text)),
                command,
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE, R.id.setting_appliance_name);
    }

    private SettingItemInfo createPairOtherItem(List<TaskFilterItem> filterItems) {
        // One pairing-allowed stream per pairable group of the appliance.
        List<Observable<Boolean>> pairableGroups = CollectionUtils.map(homeAppliance.getPairableHomeApplianceGroups(), (PairableHomeApplianceGroup group) -> group.isPairingAllowed().observe());
        // With no groups the row cannot pair at all, so a constant false is used instead of
        // combining an empty list.
        Observable<Boolean> canPair = pairableGroups.size() > 0 ? Observables.any(pairableGroups) : Observable.just(false);
        // Enabled only while connected and at least one group currently allows pairing.
        final Observable<Boolean> enabled = Observables.all(homeAppliance.isConnected(), canPair);
        final ActionCommand command = new ActionCommand(() -> {
            // Navigation is requested through the event bus with an intent for the pairing steps
            // screen of this appliance.
            eventBus.post(new NavigationArg(Ha2HaPairingStepsActivity.createIntent(context, homeAppliance.getHomeApplianceIdentifier())));
            return rx.Observable.empty();
        });
        return new SettingItemBase(
                filterItems,
                Observable.just(settingsContext.getString(R.string.settings_modules_pair_other_homeappliance_title)),
                Observable.just((Drawable) null),
                Observable.just(settingsContext.getFormattedString(R.string.settings_modules_pair_other_homeappliance_description, settingsContext.getApplianceTypeName(homeAppliance.getHomeApplianceType()))),
                Observable.just(true),
                enabled,
                Observable.just(settingsContext.getString(R.string.settings_modules_pair_other_homeappliance_button_title)),
                command,
                SettingItem2.ItemStyle.ENUM, R.id.setting_home_appliance_connections);
    }

    /**
     * Gson reads the whole text as an untyped map; the "data" entry is expected to hold a list of
     * group maps, e.g.
     * {"data":[{"settingsGroup":"G","settings":[{"key":"K","homeApplianceTypes":["AllHomeAppliances"]}]}]}.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> parseSettingsData(String settingsJson) {
        final Gson gson = new GsonBuilder().create();
        Map<String, List<Map<String, Object>>> settingsData = gson.fromJson(settingsJson, Map.class);
        return settingsData.get(DATA_KEY);
    }

    /**
     * Splits the list's properties by whether the key contains the given suffix: the first match
     * becomes the power property and every non-matching one goes to the ambient light provider.
     * Example with suffix ".Power": keys "A.Light.Power" and "A.Light.Brightness" give power
     * "A.Light.Power" and remaining ["A.Light.Brightness"].
     */
    @Nullable
    private SettingItemInfo createLightPowerItem(List<TaskFilterItem> filters, EntityList map, String property) {
        Collection<GenericProperty<?>> properties = homeAppliance.getProperties(map);
        GenericProperty powerProperty = CollectionUtils.findFirst(properties, p -> p.getKey().contains(property));
        final List<GenericProperty<?>> remainingProperties = CollectionUtils.filter(properties, p -> !p.getKey().contains(property));
        SettingsItemsViewModel powerViewModel;
        AmbientLightSettingsProvider settingsProvider = new AmbientLightSettingsProvider(settingsContext, homeAppliance, eventBus, remainingProperties, powerProperty, appContext);
        // The item's action is this view model's save action, so adjusting the row runs through
        // the power property and the remaining light properties.
        powerViewModel = new SettingsPropertyViewModel(context, powerProperty, remainingProperties, settingsContext, homeAppliance, eventBus, settingsProvider);
        // A list without any key containing the suffix yields no item.
        return powerProperty == null ? null : new StaticSettingItem(powerProperty, settingsContext, eventBus, homeAppliance, filters,
                powerViewModel.getSaveAction(),
                Observable.just(settingsContext.getString(R.string.setting_item_adjust_button_title)),
                SettingItem2.ItemStyle.ENUM);
    }

    /**
     * Read-only status row. Each known key sets a title, a value stream and a view id; for an
     * unknown key title and value stay null and null is returned, so the entry is dropped.
     */
    @Nullable
    private SettingItemInfo createStatusItem(final List<TaskFilterItem> filters, String key) {
        String title = null;
        Observable<String> value = null;
        // Starts as the connection stream for every key; only the two connection-information keys
        // further down replace it with a condition of their own.
        Observable<Boolean> isOff = homeAppliance.isConnected();
        final ReadOnlyValue<COMBasicInfo> connectionInformation = homeAppliance.comBasicInfo();
        final ReadOnlyValue<List<NetworkDetails>> ipData = homeAppliance.networkDetails();
        final ReadOnlyValue<List<WifiSettings>> wifiSettings = homeAppliance.wifiSettings();
        int id = 0;

        switch (key) {
            case E_NUMBER_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_enumber_label);
                value = connectionInformation.observe().map(info -> info != null ? info.geteNumber() : null);
                id = R.id.app_common_status_e_number;
                break;
            case FD_NUMBER_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_fd_string_label);
                value = connectionInformation.observe().map(info -> info != null ? info.getFdString() : null);
                id = R.id.app_common_status_fd_number;
                break;
            case Z_NUMBER_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_z_number_label);
                // Read once while building, unlike the other values, so it does not update
                // afterwards.
                value = Observable.just(homeAppliance.getZNumber());
                id = R.id.app_common_status_z_number;
                break;
            case SERIAL_NUMBER_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_serial_number_label);
                value = connectionInformation.observe().map(info -> info != null ? info.getSerialNumber() : null);
                id = R.id.app_common_status_serial_number;
                break;
            case IP_ADDRESS_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_ipaddress_label);
                // switchMap drops the previous address streams whenever a new details list
                // arrives. Only the first entry of the list is used, and its IPv4 address wins
                // over IPv6; with no entry or no addresses the value is null.
                value = ipData.observe().switchMap(list -> {
                    if ((list != null) && (list.size() > 0)) {
                        return Observable.combineLatest(list.get(0).getIpv4().observe(), list.get(0).getIpv6().observe(), (addr4, addr6) -> {
                            if (addr4 != null) {
                                return addr4.getAddress();
                            } else if (addr6 != null) {
                                return addr6.getAddress();
                            }
                            return null;
                        });
                    }
                    return Observable.just((String) null);
                });
                id = R.id.app_common_status_ip_address;
                break;
            case ROUTING_PREFIX_LENGTH_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_routingprefix_label);
                value = ipData.observe().switchMap(list -> {
                    if (list != null && list.size() > 0) {
                        return Observable.combineLatest(list.get(0).getIpv4().observe(), list.get(0).getIpv6().observe(), (addr4, addr6) -> {
                            if (addr4 != null) {
                                // The prefix size of the chosen address is shown as text, e.g. a
                                // prefix of 24 becomes "24".
                                return String.valueOf(addr4.getPrefixSize());
                            } else if (addr6 != null) {
                                return String.valueOf(addr6.getPrefixSize());
                            }
                            return null;
                        });
                    }
                    return Observable.just((String) null);
                });
                id = R.id.app_common_status_routing_prefix_length;
                break;
            case STANDARD_GATEWAY_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_defaultgateway_label);
                value = ipData.observe().switchMap(list -> {
                    if (list != null && list.size() > 0) {
                        return Observable.combineLatest(list.get(0).getIpv4().observe(), list.get(0).getIpv6().observe(), (addr4, addr6) -> {
                            if (addr4 != null) {
                                return String.valueOf(addr4.getGatewayAddress());
                            } else if (addr6 != null) {
                                return String.valueOf(addr6.getGatewayAddress());
                            }
                            return null;
                        });
                    }
                    return Observable.just((String) null);
                });
                id = R.id.app_common_status_standard_gateway;
                break;
            case DHCP_ACTIVATED_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_dhcpenabled_label);
                // Reads the first Wi-Fi settings entry: the "yes" label is chosen only when it has
                // neither an IPv4 nor an IPv6 address, the "no" label when it has either, and an
                // empty or missing list gives null.
                value = wifiSettings.observe().map(list
                        -> {
                    if (list != null && list.size() > 0) {
                        final NetworkAddress ipv4 = list.get(0).getIpv4();
                        final NetworkAddress ipv6 = list.get(0).getIpv6();
                        return settingsContext.getString(
                                (ipv4 == null && ipv6 == null)
                                        ? R.string.settings_modules_applianceinformation_dhcpenabled_yes_label
                                        : R.string.settings_modules_applianceinformation_dhcpenabled_no_label);
                    }
                    return null;
                });
                id = R.id.app_common_status_dhcp_activated;
                break;
            case DNS_SERVER_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_dnsserver_label);
                value = ipData.observe().switchMap(list -> {
                    if (list != null && list.size() > 0) {
                        return Observable.combineLatest(list.get(0).getIpv4().observe(), list.get(0).getIpv6().observe(), (addr4, addr6) -> {
                            if (addr4 != null) {
                                return String.valueOf(addr4.getDnsAddress());
                            } else if (addr6 != null) {
                                return String.valueOf(addr6.getDnsAddress());
                            }
                            return null;
                        });
                    }
                    return Observable.just((String) null);
                });
                id = R.id.app_common_status_dns_server;
                break;
            case SSID_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_ssid_label);
                // String.valueOf is applied to the SSID of the first Wi-Fi entry; an empty or
                // missing list gives null.
                value = wifiSettings.observe().map(list -> list != null && list.size() > 0 ? String.valueOf(list.get(0).getSsid()) : null);
                id = R.id.app_common_status_ssid;
                break;
            case MAC_ADDRESS_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_macaddress_label);
                value = connectionInformation.observe().map(info -> info != null ? info.getMac() : null);
                id = R.id.app_common_status_mac_address;
                break;
            case SERVER_CONNECTION_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_backend_connection_label);
                // Any value other than Boolean.TRUE, including null, shows the "false" label.
                value = homeAppliance.getValueObservable("BSH.Common.Status.BackendConnected").map(v ->
                        settingsContext.getString(Boolean.TRUE.equals(v) ?
                                R.string.settings_modules_applianceinformation_backend_connection_true :
                                R.string.settings_modules_applianceinformation_backend_connection_false));
                id = R.id.app_common_status_server_connection;
                break;
            case APP_CONNECTION_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_connectionstatus_label);
                // Recomputed whenever either stream emits: connected over a LOCAL connection shows
                // the local label, connected over any other type shows the cloud label, and
                // disconnected shows the disconnected label whatever the type.
                value = Observable.combineLatest(homeAppliance.isConnected(), homeAppliance.getHomeApplianceConnectionType(), (connected, connectionType) -> {
                    int stringRes = connected ?
                            connectionType == ConnectionType.LOCAL ?
                                    R.string.settings_modules_applianceinformation_connectiontype_local :
                                    R.string.settings_modules_applianceinformation_connectiontype_cloud :
                            R.string.settings_modules_applianceinformation_connectionstatus_disconnected;
                    return settingsContext.getString(stringRes);
                });
                id = R.id.app_common_status_app_connetion;
                break;
            case VERSION_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_version_label);
                value = homeAppliance.getVersionInformation();
                id = R.id.app_common_status_version;
                break;
            case SKI_NUMBER_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_ski_label);
                value = connectionInformation.observe().map(info -> info != null ? info.getShipSki() : null);
                // For this key and the PIN key the condition is true only while a value exists and
                // the appliance is connected, so a missing value makes it false even when
                // connected.
                isOff = Observable.combineLatest(value, homeAppliance.isConnected(), (v, connected) -> v != null && connected);
                id = R.id.app_common_status_ski_number;
                break;
            case SKI_PIN_KEY:
                title = settingsContext.getString(R.string.settings_modules_applianceinformation_pin_label);
                value = connectionInformation.observe().map(info -> info != null ? info.getShipPin() : null);
                isOff = Observable.combineLatest(value, homeAppliance.isConnected(), (v, connected) -> v != null && connected);
                id = R.id.app_common_status_ski_pin;
                break;
            default:
                break;
        }
        // Checked after the switch, so demo mode replaces the condition with false for every
        // status key, including the ones set above.
        if (DemoModeController.isRunning()) {
            isOff = Observable.just(false);
        }

        // All rows share the same style: no icon, no subtitle, a gray value color and a constant
        // true flag; only title, value stream, condition and view id differ per key.
        return (value == null || title == null) ? null : new BaseStatusItem(
                filters,
                Observable.just(title),
                Observable.just((Drawable) null),
                Observable.just((String) null),
                Observable.just(true),
                isOff,
                value,
                Observable.just(settingsContext.getColor(R.color.gray3)),
                id,
                false);
    }
}
