/*
 * Builds the Nest integration's settings cells and feeds them from shared observable state.
 * getSettingItems rebuilds ten cells on each account change. refreshState binds the sync hub of
 * the current Nest account so that applyState copies its status, primary household and feature
 * list into the observables the cells read. bindSetting ties the emergency cell's value both ways
 * to the matching feature, so a toggle is sent through the REST service. Cell taps post
 * navigation, dialog and modal requests on the event bus, and shutdown drops all bindings.
 */
package com.telvivel.welvirix.app.modules.content.settings.amazondash;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.nest_pairing.NestPairingStepsActivity;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.HouseholdAssignmentsSettings;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.NestAssignmentsSettings;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.util.Sync;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import view.binding.ButtonBinder;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import app.events.Event2;
import reactive.bindings.event.Signal;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;

public class NestSettingsProvider implements SettingsSource {
    private static final Logger log = LoggerFactory.getLogger(NestSettingsProvider.class);
    private final Account dataStore;
    private final ResourceHelper resources;
    private final ServiceApi restService;
    private final EventBus eventBus;
    private final Context context;
    private final LegalDocumentOpener nestController;
    /**
     * Holds the sync hub and scheduler bindings; refreshState clears and rebuilds it on each
     * account emission.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Holds only the emergency feature bindings made by bindSetting, so they can be dropped when
     * the feature list changes without touching the sync hub binding.
     */
    private final ButtonBinder featureSubscriptions = new ButtonBinder();
    /**
     * Display name of the Nest account as set by applyState; the value "active" is what
     * isConnected and the setup cell treat as connected, and null after resetState reads as not
     * connected.
     */
    private final ObservableValue<String> nestStatus = BaseObservable.create();
    private final ObservableValue<NestHousehold> primaryHousehold = BaseObservable.create();
    private final ObservableValue<List<NestFeature>> assignments = BaseObservable.create();
    /**
     * Replaced on every account emission in getSettingItems; when the account has no Nest data it
     * is null and no sync hub is bound.
     */
    private NestAccount nestConfig;
    /**
     * Writes pass through setIfDifferent, so setting the value it already holds never reaches
     * super.set, and observers such as the write-back in bindSetting are not handed it again.
     */
    private final ObservableValue<Boolean> emergencyEnabled = new BaseObservable<Boolean>(){
        @Override
        public void set(Boolean value) {
            setIfDifferent(value);
        }

        public void setIfDifferent(Boolean value) {
            if (!ObjectUtils.isEqual(value, get())) {
                super.set(value);
            }
        }
    };
    private final Observable<Boolean> visible;
    private final List<TaskFilterItem> widgets;
    private final Signal scheduler;

    public NestSettingsProvider(
            Context context,
            ResourceHelper resources,
            ServiceApi restService,
            EventBus eventBus,
            FileStorage fileStorage,
            Account dataStore,
            PermissionService permissionService,
            List<TaskFilterItem> widgets, Observable<Boolean> visible, Signal scheduler) {
        this.context = context;
        this.resources = resources;
        this.restService = restService;
        this.eventBus = eventBus;
        this.dataStore = dataStore;
        nestConfig = dataStore.nestAccount();
        // The fixed key given here ties the opener to the Nest documents; the terms cell calls
        // open(true) and the data protection cell open(false) on this one instance.
        this.nestController = new LegalDocumentOpener(resources, restService, eventBus, fileStorage, dataStore, permissionService, "IntegratedServices.Nest");
        this.widgets = widgets;
        this.visible = visible;
        this.scheduler = scheduler;
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // The startWith(...) call is handed the account as the first event, so the list is built once
        // right away and then again on every account update. Each emission replaces nestConfig and
        // rebinds all subscriptions before the cells are created.
        return dataStore.getChangeSubject().getObservable().startWith(Event2.of(dataStore, dataStore)).map((eventArgs) -> {
            nestConfig = eventArgs.getValue().nestAccount();
            // Runs before the cells are built, so the shared observables are reset and bound to
            // the new account before the new cells subscribe to them.
            refreshState();
            // The order here is the order shown. Every emission creates new cell objects, but all
            // of them read the same shared observables, so old and new cells see the same state.
            return CollectionUtils.listOf(
                    createNestCell(),
                    createSetupCell(),
                    createPrimaryHouseholdCell(),
                    createSpecificAssignmentCell(),
                    createComingHomeCell(),
                    createLeavingHomeCell(),
                    createEmergencyCell(),
                    createHolidayCell(),
                    createTermsCell(),
                    createDataProtectionCell()
            );
        });
    }

    @Override
    public void shutdown() {
        // Only the bindings are released; the observable values keep their last state.
        subscriptions.unsubscribeAll();
        featureSubscriptions.unsubscribeAll();
    }

    private SettingItemInfo createNestCell() {
        return new InfoSettingItemImpl(widgets,
                stringOf(R.string.settings_nest_cell_title),
                Observable.just(resources.getDrawableById(R.drawable.integrated_service_nest_icon)),
                getPlatformStatus());
    }

    private SettingItemInfo createSetupCell() {
        // The title follows the connection state: "active" shows the connected title, and anything
        // else, including null, shows the setup title.
        Observable<String> title = isConnected().map((aBoolean) -> resources.getString(aBoolean ? R.string.settings_nest_setup_connected_title : R.string.settings_nest_setup_title));
        Command action = new ActionCommand(() -> {
            // Decided from the status at tap time: a connected account gets the disconnect
            // confirmation, otherwise a navigation request opens the pairing steps screen.
            if ("active".equals(nestStatus.get())) {
                showDisconnectAlert();
            } else {
                Intent intent = NestPairingStepsActivity.createIntent(context);
                eventBus.post(new NavigationArg(intent));
            }
            // The command finishes at once with no value; the dialog or screen it opened carries
            // on from there.
            return Observable.empty();
        });
        return new SettingItemBase(widgets,
                title,
                Observable.just((Drawable) null),
                stringOf(R.string.settings_nest_setup_description),
                visible,
                getPlatformStatus(),
                getConnectionTitle(),
                action,
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_nest_setup);
    }

    private SettingItemInfo createPrimaryHouseholdCell() {
        Command action = new ActionCommand(() -> {
            // Households are read from the current nestConfig at tap time, stripped of nulls and
            // sorted by name.
            List<NestHousehold> households = getSortedHouseholds();
            Action1<NestHousehold> listener = household -> {
                // A null choice sends nothing; any selected household is sent with the flag false
                // through the REST service.
                if (household != null) {
                    restService.requestForNestHouseholdFlag(household, false);
                }
            };
            // The dialog marks the current choice from primaryHousehold and labels each entry
            // through NestHousehold::getName.
            EnumListDialog<NestHousehold> dialog = new EnumListDialog<>(resources, eventBus, Observable.just(resources.getString(R.string.settings_nest_primary_household_title)), Observable.just(resources.getString(R.string.settings_nest_primary_household_description)), BaseObservable.create(households), NestHousehold::getName, primaryHousehold.observe(), listener);
            eventBus.post(new ControlDialogRef(dialog));
            return Observable.empty();
        });

        // Shows the primary household's name, or the manage label while none is known, for example
        // right after resetState.
        Observable<String> title = primaryHousehold.observe().map((household) -> household != null ? household.getName() : resources.getString(R.string.settings_common_button_manage));
        return new SettingItemBase(widgets,
                stringOf(R.string.settings_nest_primary_household_title),
                Observable.just((Drawable) null),
                stringOf(R.string.settings_nest_primary_household_description),
                visible,
                isConnected(),
                title,
                action,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_nest_primary_house_hold);
    }

    private SettingItemInfo createSpecificAssignmentCell() {
        Command action = new ActionCommand(() -> {
            // nestConfig is read when the cell is tapped, so the modal gets the account of the
            // latest emission rather than the one present when the cell was built.
            eventBus.post(new ModalArg(new ModalViewModelSequence(
                    CollectionUtils.listOf(new HouseholdAssignmentsSettings(context, resources, restService, eventBus, nestConfig, dataStore)))));
            return Observable.empty();
        });
        return new SettingItemBase(widgets,
                stringOf(R.string.settings_nest_household_specific_assignment_label_title),
                Observable.just((Drawable) null),
                Observable.just((String) null),
                visible,
                isConnected(),
                stringOf(R.string.settings_common_button_manage),
                action,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_nest_specific_assignment);
    }

    private SettingItemInfo createComingHomeCell() {
        // Active when any entry of the feature list carries this key as its name; the cell's
        // status combines that with the connection state.
        Observable<Boolean> active = isSettingActive("IntegratedServices.Nest.Setting.ComingHome");
        return new BaseStatusItem(widgets,
                stringOf(R.string.integratedservices_nest_setting_cominghome_title),
                Observable.just((Drawable) null),
                stringOf(R.string.integratedservices_nest_setting_cominghome_description),
                visible,
                Observables.all(isConnected(), active),
                stringOf(R.string.settings_nest_status_command_cell_active_title),
                Observable.just(resources.getColor(R.color.gray3)),
                R.id.setting_nest_coming_home, false);
    }

    private SettingItemInfo createLeavingHomeCell() {
        // Shares createTempCell with the holiday cell; only the setting key differs.
        return createTempCell("IntegratedServices.Nest.Setting.LeavingHome");
    }

    private SettingItemInfo createEmergencyCell() {
        // The same key names the feature that syncEmergencyAlert looks up, which is what links
        // this cell's toggle to a server feature.
        String settingKey = "IntegratedServices.Nest.Setting.Emergency";
        Observable<Boolean> active = isSettingActive(settingKey);
        // emergencyEnabled is passed as the toggle's value, so user changes go through the
        // write-back in bindSetting, while the feature's reported state is copied into it.
        return new BooleanValueSettingItem(widgets,
                Observable.just(resources.getTitleByKey(settingKey)),
                Observable.just((Drawable) null),
                Observable.just(resources.getDescriptionByKey(settingKey)),
                visible,
                Observables.all(isConnected(), active),
                emergencyEnabled,
                R.id.setting_nest_emergency_alert);
    }

    private SettingItemInfo createHolidayCell() {
        return createTempCell("IntegratedServices.Nest.Setting.OnHoliday");
    }

    private SettingItemInfo createTempCell(String settingKey) {
        Observable<Boolean> active = isSettingActive(settingKey);
        Command action = new ActionCommand(() -> {
            // The feature is looked up at tap time in the current assignments list, matched by
            // name against the setting key.
            NestFeature feature = findAssignment(settingKey);
            eventBus.post(new ModalArg(new ModalViewModelSequence(
                    CollectionUtils.listOf(new NestAssignmentsSettings(context, resources, restService, feature)))));
            return Observable.empty();
        });
        return new SettingItemBase(widgets,
                Observable.just(resources.getTitleByKey(settingKey)),
                Observable.just((Drawable) null),
                Observable.just(resources.getDescriptionByKey(settingKey)),
                visible,
                Observables.all(isConnected(), active),
                stringOf(R.string.settings_common_button_manage),
                action,
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_nest_temp_generic_item1);

    }

    private SettingItemInfo createTermsCell() {
        Command action = new ActionCommand(() -> {
            nestController.open(true);
            return Observable.empty();
        });
        return new SettingItemBase(widgets,
                stringOf(R.string.settings_nest_tos_cell_title),
                Observable.just((Drawable) null),
                stringOf(R.string.settings_nest_tos_cell_description),
                visible,
                getPlatformStatus(),
                stringOf(R.string.settings_licenceinformation_tocontent_button),
                action,
                SettingItem2.ItemStyle.EXTERNAL_LINK,
                R.id.setting_nest_terms_of_use);
    }

    private SettingItemInfo createDataProtectionCell() {
        Command action = new ActionCommand(() -> {
            nestController.open(false);
            return Observable.empty();
        });
        return new SettingItemBase(widgets,
                stringOf(R.string.settings_nest_dpt_cell_title),
                Observable.just((Drawable) null),
                stringOf(R.string.settings_nest_dpt_cell_description),
                visible,
                getPlatformStatus(),
                stringOf(R.string.settings_licenceinformation_tocontent_button),
                action,
                SettingItem2.ItemStyle.EXTERNAL_LINK,
                R.id.setting_nest_data_protection_statement);
    }

    private Observable<String> getConnectionTitle() {
        // The command text inverts the connection state: connected shows disconnect, and not
        // connected shows connect.
        return isConnected().map(aBoolean -> resources.getString(aBoolean ? R.string.settings_nest_command_disconnect_title : R.string.settings_nest_command_connect_title));
    }

    private void showDisconnectAlert() {
        // A text input is required before confirming, and its content is what the OK button sends.
        TextAlertDialog.Factory factory = new TextAlertDialog.Factory()
                .setTitle(resources.getString(R.string.settings_nest_disconnect_alert_title))
                .setButtonNames(new String[] {
                        resources.getString(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
                        resources.getString(R.string.appliance_alertview_abort_program_confirmation_button_ok)
                })
                .setMessage(resources.getString(R.string.settings_nest_disconnect_alert_message))
                .setHasTextInput(true)
                .setTextInputRequired(true)
                .setTextInputPlaceholder(resources.getString(R.string.settings_nest_disconnect_alert_placeholder));
        ButtonTapListener listener = (index, alertViewFragment) -> {
            // The buttons are ordered cancel then OK, so index 1 is the confirmation; cancel does
            // nothing.
            if (index == 1) {
                // The typed text is passed to deleteString, and a failure is shown by posting the
                // error as a dialog.
                restService.deleteString(alertViewFragment.getTextInputText())
                        .fail(error -> eventBus.post(new DialogConfig(error)));
            }
        };
        eventBus.post(new DialogConfig(factory, listener));
    }

    private Observable<Boolean> isConnected() {
        // Maps each status emission to a boolean: "active" gives true, and any other value or null
        // gives false.
        return nestStatus.observe().map(StringEqualsFunc.of("active"));
    }

    private List<NestHousehold> getSortedHouseholds() {
        List<NestHousehold> households = CollectionUtils.copyList(nestConfig.getPrimaryEntries());
        // Nulls are removed before sorting so the name comparator is never handed null.
        CollectionUtils.filter(households, object -> object != null);
        Collections.sort(households, new SortComparators.ByNameComparator());
        return households;
    }

    private NestFeature findAssignment(final String name) {
        List<NestFeature> assignedFeatures = assignments.get();
        // Null entries are skipped; the first feature whose name equals the given key is returned.
        return CollectionUtils.findFirst(assignedFeatures, (feature) -> feature != null && feature.getName().equals(name));
    }

    private Observable<Boolean> isSettingActive(final String settingKey) {
        // Recomputed on each feature-list emission. An empty list, as set by resetState, gives
        // false, and a null key also gives false.
        return assignments.observe().map(assignmentList ->
                CollectionUtils.any(assignmentList, feature -> settingKey != null && settingKey.equals(feature.getName()))
        );
    }

    private Observable<Boolean> getPlatformStatus() {
        // The emitted asset list is ignored; each emission only triggers a fresh isNestIntegrated
        // check on the account.
        return dataStore.observeOtherAssets().map(list -> OtherAssets.isNestIntegrated(dataStore));
    }

    private void refreshState() {
        // Both binders are cleared before the reset, so the bindings of the previous account stop
        // before its values are replaced.
        subscriptions.unsubscribeAll();
        featureSubscriptions.unsubscribeAll();
        resetState();
        // With no Nest account only the reset state and the scheduler binding remain, so every
        // connection-dependent cell reads as not connected.
        if (nestConfig != null) {
            subscriptions.bind(Sync.syncHub(nestConfig), object -> applyState());
        }
        // Each scheduler signal makes the document opener clear its files; this binding is made
        // whether or not a Nest account is present.
        subscriptions.bind(scheduler.toObservable(), object -> nestController.clearFiles());
    }

    private void applyState() {
        // A null display name keeps the previous status, and an equal value is not set again, so
        // observers of nestStatus see only real changes.
        String status = nestConfig.getDisplayName();
        if (status != null && !status.equals(nestStatus.get())) {
            nestStatus.set(status);
        }

        // The same rule holds for the household: null or an equal household keeps the current
        // value.
        NestHousehold primaryHousehold = nestConfig.getFirstPrimaryEntry();
        if (primaryHousehold != null && !primaryHousehold.equals(this.primaryHousehold.get())) {
            this.primaryHousehold.set(primaryHousehold);
        }

        List<NestFeature> assignments = nestConfig.getSecondaryEntries();
        // Compared with equals, so an equal list from a later sync neither re-emits nor rebinds
        // the emergency feature.
        if (assignments != null && !assignments.equals(this.assignments.get())) {
            this.assignments.set(assignments);
            // Binds again only when the feature list has changed. Each call first drops the
            // feature subscriptions made by the previous call.
            syncEmergencyAlert();
        }
    }

    private void syncEmergencyAlert() {
        featureSubscriptions.unsubscribeAll();
        // If the feature list has no emergency feature, no binding is made and emergencyEnabled
        // keeps its current value.
        NestFeature emergencyAlert = findAssignment("IntegratedServices.Nest.Setting.Emergency");
        if (emergencyAlert != null) {
            bindSetting(emergencyAlert, emergencyEnabled);
        }
    }

    private Observable<String> stringOf(@StringRes final int id) {
        // The resource string is resolved once, when the cell is built, and wrapped as a
        // single-value observable.
        return Observable.just(resources.getString(id));
    }

    private void bindSetting(final NestFeature setting, ObservableValue<Boolean> property) {
        // Server to UI: every active state the feature reports is cast and written into the
        // property.
        featureSubscriptions.bind(setting.getActiveObservable(), BooleanSetterAction.of(property));
        // UI to server: each non-null property value is sent as the feature flag, so the null set
        // by resetState is never sent.
        featureSubscriptions.bindProperty(property, value -> {
            if (value != null) {
                restService.requestForNestFeatureFlag(setting, value);
            }
        });
    }

    private void resetState() {
        // Set to an empty list rather than null, so the active checks read false and the emergency
        // lookup finds nothing.
        assignments.set(CollectionUtils.listOf());
        emergencyEnabled.set(null);
        primaryHousehold.set(null);
        nestStatus.set(null);
    }
}
