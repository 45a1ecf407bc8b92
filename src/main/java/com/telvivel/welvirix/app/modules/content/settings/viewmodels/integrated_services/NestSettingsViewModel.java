/*
 * Backs the Nest section of the settings screen: for each account change it rebuilds a fixed list
 * of ten setting rows and rebinds their live state. getSettingItems drives everything. Each
 * account event runs onAccountLoaded, which swaps in the account's Nest data, calls subscribe to
 * reset and rebind state, and builds the rows. The rows read shared properties (active state,
 * primary household, feature list, emergency flag) that syncState fills from the Nest data on each
 * room-tree change. Button rows act by posting dialogs, modals or activities on the event bus or
 * by calling the REST client. A LegalDocumentLoader serves the terms-of-use and data-protection
 * PDFs.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.integrated_services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.nest_pairing.NestPairingStepsActivity;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.NestAssignmentViewModel;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.NestAssignmentsViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.DaoRxLoader;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.OtherAssetUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;

import app.events.Event2;
import app.presence.ObservableStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.functions.Action1;

import app.bindings.android.ViewEnabledBinder;

public class NestSettingsViewModel implements ContentSettingsViewModel {
    /**
     * Holds the account-level subscriptions, the room-tree loader and refresh events; cleared on
     * each resubscribe and on shutdown.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();
    /**
     * Separate from bindings so that the emergency setting can be rebound alone whenever the
     * feature list changes.
     */
    private final ViewEnabledBinder settingBindings = new LoggingBinder();
    /**
     * Holds the Nest account's display name. Rows are enabled only while it equals "active".
     */
    private final BaseProperty<String> activeState = new ValueProperty<>();
    private final BaseProperty<NestHousehold> primaryHousehold = new ValueProperty<>();
    /**
     * Nest features from the account's secondary entries. A row for a feature key shows as enabled
     * only while a feature with that key is present.
     */
    private final BaseProperty<List<NestFeature>> nestDevices = new ValueProperty<>();
    /**
     * Two-way bridge between the emergency toggle row and the matching Nest feature, wired up in
     * bindSetting.
     */
    private final BaseProperty<Boolean> emergencyAlert;
    private final app.events.EventBus refreshEvents;
    private final List<ValueItemViewModel> viewModels;
    private final Observable<Boolean> connected;
    private final RestClient restClient;
    private final EventBus eventBus;
    private final ResourceHelper resources;
    private final Context context;
    private final LegalDocumentLoader legalLoader;
    private final Account account;

    /**
     * Replaced on each account event in onAccountLoaded. Null means no room tree is subscribed, so
     * syncState never runs.
     */
    private NestAccount homeData;


    public NestSettingsViewModel(Context context, ResourceHelper resources, RestClient restClient, EventBus eventBus, FileManager fileManager, Account account, List<ValueItemViewModel> viewModels, Observable<Boolean> connected, app.events.EventBus refreshEvents, SecureKeyValueStore datastore) {
        this.context = context;
        this.resources = resources;

        this.restClient = restClient;
        this.eventBus = eventBus;
        this.account = account;
        this.homeData = account.nestAccount();

        // only propagates actual changes of the value
        this.emergencyAlert = new ValueProperty<Boolean>() {
            @Override
            public void set(Boolean value) {
                if(!ObjectUtils.isEqual(value, get())) {
                    super.set(value);
                }
            }
        };
        // Fixed service name, which also decides the PDF file names and the legal data requested.
        this.legalLoader = new LegalDocumentLoader(resources, restClient, eventBus, fileManager, account, "IntegratedServices.Nest", datastore);
        this.viewModels = viewModels;
        this.connected = connected;
        this.refreshEvents = refreshEvents;
    }

    /**
     * Its button opens the data protection PDF through refreshLegalData. It is enabled while the
     * account has a Nest link.
     */
    private SettingItem2 createDataProtectionItem() {
        return new SimpleButtonItemViewModel(
                viewModels,
                resourceString(R.string.settings_nest_dpt_cell_title),
                Observable.just(null),
                resourceString(R.string.settings_nest_dpt_cell_description),
                connected,
                observeConnected(),
                resourceString(R.string.settings_licenceinformation_tocontent_button),
                new ObservableStateSource(() -> refreshLegalData()),
                SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                R.id.setting_nest_data_protection_statement,
                null
        );
    }

    /**
     * Enabled only when the account is active and an emergency feature is present. Toggling writes
     * to emergencyAlert, which bindSetting forwards to the server.
     */
    private SettingItem2 createEmergencyItem() {
        Observable<Boolean> emergency = observeSetting("IntegratedServices.Nest.Setting.Emergency");

        return new ToggleItemViewModel(
                viewModels,
                Observable.just(resources.getTitleByKey("IntegratedServices.Nest.Setting.Emergency")), // name
                Observable.just(null), // value
                Observable.just(resources.getDescriptionByKey("IntegratedServices.Nest.Setting.Emergency")), // description
                connected,
                ObservableUtils.allTrue(observeActive(), emergency),
                emergencyAlert,
                R.id.setting_nest_emergency_alert
        );
    }

    private Observable<String> resourceString(@StringRes int resource) {
        return Observable.just(resources.getString(resource));
    }

    /**
     * Header row whose connected indicator follows the account's Nest link.
     */
    private SettingItem2 createNestCellItem() {
        return new HeaderItemViewModel(
                viewModels,
                resourceString(R.string.settings_nest_cell_title),
                Observable.just(resources.getDrawableById(R.drawable.integrated_service_nest_icon)),
                observeConnected()
        );
    }

    /**
     * The button label is the primary household's name, or the generic manage text when none is
     * known.
     */
    private SettingItem2 createPrimaryHouseholdItem() {
        Observable<String> name = primaryHousehold.observe().map(this::householdName);

        return new SimpleButtonItemViewModel(
                viewModels,
                resourceString(R.string.settings_nest_primary_household_title),
                Observable.just(null), // value
                resourceString(R.string.settings_nest_primary_household_description),
                connected,
                observeActive(),
                name,
                new ObservableStateSource(this::openHouseholdPicker),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_nest_primary_house_hold,
                null
        );
    }

    private SettingItem2 createLeavingHomeItem() {
        return createEnumItem("IntegratedServices.Nest.Setting.LeavingHome");
    }

    /**
     * Shared builder for feature rows whose button opens the assignment modal for the feature with
     * settingKey. Enabled only while active and that feature exists.
     */
    private SettingItem2 createEnumItem(String settingKey) {
        Observable<Boolean> enabled = observeSetting(settingKey);

        return new SimpleButtonItemViewModel(
                viewModels,
                Observable.just(resources.getTitleByKey(settingKey)), // name
                Observable.just(null), // value
                Observable.just(resources.getDescriptionByKey(settingKey)), // description
                connected,
                ObservableUtils.allTrue(observeActive(), enabled),
                resourceString(R.string.settings_common_button_manage),
                new ObservableStateSource(() -> showDeviceModal(settingKey)),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_nest_temp_generic_item1,
                null
        );
    }

    private SettingItem2 createOnHolidayItem() {
        return createEnumItem("IntegratedServices.Nest.Setting.OnHoliday");
    }

    /**
     * Title, description and button label all switch with the active state, and the same button
     * either disconnects or starts pairing; see onDisconnectClick.
     */
    private SettingItem2 createSetupItem() {
        return new SimpleButtonItemViewModel(
                viewModels,
                observeSetupTitle(),
                Observable.just(null), // value
                observeSetupDescription(),
                connected,
                observeConnected(),
                observeDisconnectTitle(),
                new ObservableStateSource(() -> onDisconnectClick()),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_nest_setup,
                null
        );
    }

    private SettingItem2 createSpecificAssignmentItem() {
        return new SimpleButtonItemViewModel(
                viewModels,
                resourceString(R.string.settings_nest_household_specific_assignment_label_title),
                Observable.just(null), // value
                Observable.just(null), // description
                connected,
                observeActive(),
                resourceString(R.string.settings_common_button_manage),
                new ObservableStateSource(this::showSpecificAssignment),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_nest_specific_assignment,
                null
        );
    }

    private SettingItem2 createTermsOfUseItem() {
        return new SimpleButtonItemViewModel(
                viewModels,
                resourceString(R.string.settings_nest_tos_cell_title),
                Observable.just(null), // value
                resourceString(R.string.settings_nest_tos_cell_description),
                connected,
                observeConnected(),
                resourceString(R.string.settings_licenceinformation_tocontent_button),
                new ObservableStateSource(this::showTermsOfUse),
                SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
                R.id.setting_nest_terms_of_use,
                null
        );
    }

    /**
     * The confirm button runs disconnect; cancel does nothing.
     */
    private void showDisconnectAlert() {
        CustomAlertDialogData alert = new CustomAlertDialogData(
                StringAppValueRes.of(R.string.settings_nest_disconnect_alert_title),
                StringAppValueRes.of(R.string.settings_nest_disconnect_alert_message),
                StringAppValueRes.of(R.string.appliance_alertview_abort_program_confirmation_button_ok),
                NestSettingsViewModel.this::disconnect,
                StringAppValueRes.of(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
                NestSettingsViewModel::ignoreResult);

        eventBus.post(new ShowAlertDialogEvent(alert));
    }

    /**
     * Returns null when no feature has the key, or when the key is null.
     */
    private NestFeature findSettingByKey(String key) {
        return CollectionUtils.find(nestDevices.get(), nestFeature -> matchesKey(key, nestFeature));
    }

    /**
     * Re-evaluates on every feature list change. Emits false for an empty list, which is what
     * resetState sets.
     */
    private Observable<Boolean> observeSetting(String key) {
        return nestDevices.observe().map(list -> containsDevice(key, list));
    }

    private Observable<String> observeDisconnectTitle() {
        return observeActive().map(this::disconnectTitle);
    }

    @NonNull
    private Observable<String> observeSetupDescription() {
        return observeActive().map(this::setupDescription);
    }

    @NonNull
    private Observable<String> observeSetupTitle() {
        return observeActive().map(this::setupTitle);
    }

    /**
     * Copies the entries, drops nulls and sorts by name ignoring case, e.g. "beach" and "Attic"
     * become "Attic", "beach". A DaoException yields an empty list, so the picker then shows no
     * entries.
     */
    private List<NestHousehold> loadPrimaryHouseholds() {
        try {
            List<NestHousehold> nestHouseholds = CollectionUtils.copyList(homeData.getPrimaryEntries());
            CollectionUtils.filter(nestHouseholds, Objects::nonNull);
            Collections.sort(nestHouseholds, new Comparators.NameIgnoreCaseComparator());

            return nestHouseholds;
        } catch (DaoException e1) {
            return CollectionUtils.listOf();
        }
    }

    /**
     * Unbinds first so that repeated account events never stack subscriptions. resetState then
     * clears the rows' inputs before new data arrives.
     */
    private void subscribe() {
        bindings.unbindAll();
        settingBindings.unbindAll();
        resetState();

        if (homeData != null) {
            bindings.subscribeBinding(DaoRxLoader.loadRoomTree(homeData), this::onDeviceChanged);
        }

        bindings.subscribeBinding(refreshEvents.getObservable(), this::onRefreshed);
    }

    /**
     * Only one setting is bound at a time: feature changes flow into target, and target changes
     * flow back through setDeviceSetting.
     */
    private void bindSetting(NestFeature setting, final BaseProperty<Boolean> target) {
        settingBindings.unbindAll();
        settingBindings.subscribeBinding(setting.getActiveObservable(), target::set);
        settingBindings.bindProperty(target, aBoolean -> setDeviceSetting(setting, aBoolean));
    }

    private Observable<Boolean> observeConnected() {
        // The emitted list is ignored; each emission only prompts connectedStatus to check the
        // account's Nest link again.
        return account.observeOtherAssets().map(list -> connectedStatus(list));
    }

    private Observable<Boolean> observeActive() {
        return activeState.observe().map("active"::equals);
    }

    /**
     * false selects the data protection statement. The returned observable emits nothing and
     * completes, since the work happens through the loader.
     */
    private Observable refreshLegalData() {
        legalLoader.showDocument(false);

        return Observable.empty();
    }

    /**
     * Only enables the chosen household on the server. The local property is updated later, when
     * syncState sees the changed data.
     */
    private void setPrimaryHousehold(NestHousehold household) {
        if (household != null) {
            restClient.setNestHouseholdEnabled(household, true);
        }
    }

    /**
     * The picker marks the current primary household and calls setPrimaryHousehold with the
     * choice.
     */
    private Observable openHouseholdPicker() {
        List<NestHousehold> nestHouseholds = loadPrimaryHouseholds();
        Action1 action1 = (Action1) household -> setPrimaryHousehold((NestHousehold) household);
        ListControlDialogViewModel2 controlDialog = new ListControlDialogViewModel2<>(
                resources,
                eventBus,
                Observable.just(resources.getString(R.string.settings_nest_primary_household_title)),
                Observable.just(resources.getString(R.string.settings_nest_primary_household_description)),
                new ValueProperty(nestHouseholds),
                NestHousehold::getName,
                primaryHousehold.observe(),
                action1
        );

        eventBus.post(new ShowControlDialogEvent(controlDialog));

        return Observable.empty();
    }

    private String householdName(NestHousehold householdData) {
        return householdData != null ? householdData.getName() : resources.getString(R.string.settings_common_button_manage);
    }

    /**
     * The device may be null when the feature key is no longer in the list.
     */
    private Observable showDeviceModal(String settingsKey) {
        NestFeature device = findSettingByKey(settingsKey);
        NestAssignmentsViewModel parameterSetViewModel = new NestAssignmentsViewModel(context, resources, restClient, device);

        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(parameterSetViewModel))));

        return Observable.empty();
    }

    private Observable onDisconnectClick() {
        // Compared against the raw state string, the same test that observeActive uses.
        if ("active".equals(activeState.get())) {
            showDisconnectAlert();
        } else {
            // if inactive: the setup starts the pairing, its first step the authorization page
            eventBus.post(new StartActivityEvent(NestPairingStepsActivity.createIntent(context)));
        }

        return Observable.empty();
    }

    private Observable showSpecificAssignment() {
        NestAssignmentViewModel assignmentVM = new NestAssignmentViewModel(context, resources, restClient, eventBus, homeData, account);

        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.listOf(assignmentVM))));

        return Observable.empty();
    }

    private Observable showTermsOfUse() {
        legalLoader.showDocument(true);

        return Observable.empty();
    }

    private void showError(com.telvivel.welvirix.app.services.error.Error error) {
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    /**
     * Only a failure has a visible effect here, shown as an error alert. Unit fits the Kotlin
     * callback type of the alert's confirm button.
     */
    private Unit disconnect() {
        restClient.disconnectNest().fail(this::showError);

        return Unit.INSTANCE;
    }

    private static Unit ignoreResult() {
        return Unit.INSTANCE;
    }

    /**
     * Guards against null entries in the feature list; matchesValue instead guards against a null
     * key. Both compare the feature key with the given key exactly.
     */
    private static Boolean matchesKey(String key, NestFeature setting) {
        return setting != null && setting.getFeatureKey().equals(key);
    }

    private static Boolean matchesValue(String key, NestFeature setting) {
        return key != null && key.equals(setting.getFeatureKey());
    }

    private static Boolean containsDevice(String key, List<NestFeature> settings) {
        return CollectionUtils.any(settings, setting -> matchesValue(key, setting));
    }

    /**
     * Runs first for the start value and then for each account change. The resubscribe must happen
     * before the rows are built, since the rows observe the properties that resetState just
     * cleared.
     */
    private List onAccountLoaded(Event2 event) {
        this.homeData = ((Account) event.getValue()).nestAccount();
        subscribe();

        return CollectionUtils.listOf(
                createNestCellItem(),
                createSetupItem(),
                createPrimaryHouseholdItem(),
                createSpecificAssignmentItem(),
                comingHomeItem(),
                createLeavingHomeItem(),
                createEmergencyItem(),
                createOnHolidayItem(),
                createTermsOfUseItem(),
                createDataProtectionItem()
        );
    }

    private String disconnectTitle(Boolean active) {
        // While inactive the button connects; onDisconnectClick then starts the pairing.
        return resources.getString(active ? R.string.settings_nest_command_disconnect_title : R.string.settings_nest_command_connect_title);
    }

    /**
     * While active the description is empty, so only the title and disconnect button are shown.
     */
    private String setupDescription(Boolean active) {
        return active ? "" : resources.getString(R.string.settings_nest_setup_description);
    }

    private String setupTitle(Boolean active) {
        return resources.getString(active ? R.string.settings_nest_setup_connected_title : R.string.settings_nest_setup_title);
    }

    /**
     * The updated value is not used; syncState reads from homeData instead.
     */
    private void onDeviceChanged(NestAccount updatedHome) {
        syncState();
    }

    /**
     * Only the cached PDFs are dropped, so the next open downloads fresh documents.
     */
    private void onRefreshed(Object event) {
        legalLoader.clearFiles();
    }

    /**
     * A null value, as set by resetState, never reaches the server.
     */
    private void setDeviceSetting(NestFeature set, Boolean updated) {
        if (updated != null) {
            restClient.setNestFeatureActive(set, updated);
        }
    }

    private Boolean connectedStatus(List data) {
        return OtherAssetUtils.hasNestLink(account);
    }

    /**
     * Clears all row inputs to empty or null, so that data from a previous account is not shown
     * while the new data loads.
     */
    private void resetState() {
        nestDevices.set(CollectionUtils.listOf());
        emergencyAlert.set(null);
        primaryHousehold.set(null);
        activeState.set(null);
    }

    private void syncEmergencySetting() {
        NestFeature setting = findSettingByKey("IntegratedServices.Nest.Setting.Emergency");
        if(setting != null) {
            bindSetting(setting, emergencyAlert);
        }
    }

    /**
     * Each property is set only when the new value is non-null and differs, to avoid needless row
     * updates. A new feature list also rebinds the emergency toggle. A DaoException leaves
     * whatever values were already set.
     */
    private void syncState() {
        String status = homeData.getDisplayName();

        if (status != null && !status.equals(activeState.get())) {
            activeState.set(status);
        }

        try {
            NestHousehold household = homeData.getFirstPrimaryEntry();
            if (household != null && !household.equals(primaryHousehold.get())) {
                primaryHousehold.set(household);
            }

            List<NestFeature> children = homeData.getSecondaryEntries();
            if (children != null && !children.equals(nestDevices.get())) {
                nestDevices.set(children);
                syncEmergencySetting();
            }
        } catch (DaoException e1) {
            // Do nothing
        }
    }

    /**
     * Read-only status row: no button action, and it is shown as enabled only while active and a
     * coming-home feature exists.
     */
    private SettingItem2 comingHomeItem() {
        Observable<Boolean> comingHome = observeSetting("IntegratedServices.Nest.Setting.ComingHome");

        return new SettingReadOnlyItemViewModel(
                viewModels,
                resourceString(R.string.integratedservices_nest_setting_cominghome_title),
                Observable.just(null), // value
                resourceString(R.string.integratedservices_nest_setting_cominghome_description),
                connected,
                ObservableUtils.allTrue(observeActive(), comingHome),
                resourceString(R.string.settings_nest_status_command_cell_active_title),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor3)),
                R.id.setting_nest_coming_home,
                false
        );
    }

    /**
     * startWith emits the current account at once, so the list is built on subscription and not
     * only after the first change.
     */
    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        return this.account.getChangeSubject().getObservable().startWith(Event2.of(this.account, this.account)).map(this::onAccountLoaded);
    }

    /**
     * The legal loader is not touched, so a download already running still finishes.
     */
    @Override
    public void shutdown() {
        bindings.unbindAll();
        settingBindings.unbindAll();
    }
}
