/*
 * Builds the settings rows for the Amazon Dash integration from the account's appliances. Each
 * appliance-list emission is filtered to dishwashers, their dash settings are cached by device
 * category, and a new list is emitted: a header row, three rows per dishwasher, and two rows that
 * call LegalDocumentOpener. Row state (enabled, visible, status text, threshold label) comes from
 * observables over the cached settings and the dishwasher list, so it follows later changes
 * without a rebuild. Taps change nothing locally; they post navigation or dialog requests on the
 * EventBus or call ServiceApi. One ButtonBinder holds every subscription made here; it is reset on
 * each rebuild and released by shutdown.
 */
package com.telvivel.welvirix.app.modules.content.settings.sources.amazondash;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.StringRes;

import com.telvivel.welvirix.app.modules.content.settings.amazondash.LegalDocumentOpener;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.amazon_dash_pairing.AmazonDashPairingStepsActivity;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.enums.PlacementStatus;
import com.telvivel.welvirix.app.model.enums.RegistrationStatus;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ActionStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.AmazonDashSettingsUrlData;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.PickerCountAlertView;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.event.Signal;
import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.events.Event2;
import rx.Observable;

/**
 * Settings source whose whole row list is rebuilt on every appliance emission, with threshold and
 * scheduler bindings collected in one binder.
 */
@Deprecated
public class AmazonDashSettingsSource implements SettingsSource {
    /**
     * Used only to build the pairing-steps intent.
     */
    private final Context context;
    private final ResourceHelper resources;
    private final ServiceApi restService;
    /**
     * Supplies the appliance stream, the account id for ownership checks and the change events
     * behind hasSupportedAppliances.
     */
    private final Account applianceRepository;
    private final EventBus eventBus;
    private final Observable<Boolean> isAvailable;
    private final List<TaskFilterItem> widgets;
    private final LegalDocumentOpener dashPairing;
    /**
     * Each signal clears the files held by dashPairing; the binding is made anew on every rebuild.
     */
    private final Signal scheduler;
    /**
     * Holds the scheduler binding and every binding made by observeThreshold; unsubscribeAll drops
     * all of them at once.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Dash settings keyed by device category, filled in getSettingItems and read both while rows
     * are built and whenever observeThreshold runs.
     */
    private final Map<String, AmazonDashSettings> applianceInfos = MapUtils.mapOf();
    /**
     * Latest dishwasher list; it starts empty, so hasAppliances first reports false.
     */
    private final ObservableValue<List<HomeAppliance2>> dishwashers = BaseObservable.create(CollectionUtils.<HomeAppliance2>listOf());

    public AmazonDashSettingsSource(Context context,
                              ResourceHelper resources,
                              ServiceApi restService,
                              EventBus eventBus,
                              FileStorage fileStorage,
                              Account applianceRepository,
                              PermissionService permissionService,
                              List<TaskFilterItem> widgets,
                              Observable<Boolean> isAvailable,
                              Signal scheduler) {
        this.context = context;
        this.resources = resources;
        // Built here from the same services plus a fixed key string; the tos and dpt rows open
        // documents through it.
        this.dashPairing = new LegalDocumentOpener(resources, restService, eventBus, fileStorage, applianceRepository, permissionService, "IntegratedServices.ADRS");
        this.restService = restService;
        this.eventBus = eventBus;
        this.applianceRepository = applianceRepository;
        this.widgets = widgets;
        this.isAvailable = isAvailable;
        this.scheduler = scheduler;
    }

    @androidx.annotation.NonNull
    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Each emission yields a complete new row list, so subscribers get the rows replaced
        // rather than patched.
        return applianceRepository.observeAppliances().map(devices -> {
            // Called for its side effect on every emission; its return value is not used.
            restService.fetchEntityList();
            List<HomeAppliance2> cached = CollectionUtils.listOf();
            for (HomeAppliance2 device : devices) {
                // Only dishwashers get per-appliance rows; appliances of any other group are
                // skipped.
                if (device.getApplianceGroup() == HomeApplianceGroup.DISHWASHER) {
                    cached.add(device);
                    // The cached entry per device code follows the latest dash settings, so the
                    // threshold and status observables read the current registration.
                    applianceInfos.put(device.getCategory(), device.getDashSettings());
                }
            }
            // Pushes the new list into the observable behind hasAppliances, so every row's
            // visibility reacts to it.
            dishwashers.set(cached);

            // The fixed rows are created in the order header, tos, dpt; applianceInfos is already
            // filled, which the appliance rows need because they read it while being built.
            List<SettingItemInfo> settings = CollectionUtils.listOf(createDashItem(), createTosItem(), createDptItem());
            // Must run before createApplianceItems: it calls unsubscribeAll, and the threshold
            // rows built next bind into the same binder, so calling it afterwards would cut those
            // bindings and leave the threshold labels without updates.
            subscribeEvents();
            // per-appliance items go right after the header item
            settings.addAll(1, createApplianceItems(cached));

            // Example: two dishwashers give 1 + 2 × 3 + 2 = 9 rows, with the six appliance rows at
            // indices 1 to 6 and tos, dpt last.
            return settings;
        });
    }

    private void subscribeEvents() {
        // Clearing first keeps repeated emissions from stacking one scheduler binding per pass; it
        // also drops the threshold bindings of the previous pass, whose rows have been replaced.
        subscriptions.unsubscribeAll();
        subscriptions.bind(scheduler.toObservable(), o -> {
            dashPairing.clearFiles();
        });
    }

    @Override
    public void shutdown() {
        // Drops the scheduler binding and every threshold binding made so far.
        subscriptions.unsubscribeAll();
    }

    private SettingItemInfo createDashItem() {
        // Header row; it shares the isVisible observable with the other rows.
        return new InfoSettingItemImpl(
            widgets,
            getString(R.string.settings_adrs_title),
            Observable.just(resources.getDrawableById(R.drawable.integrated_service_amazondash_icon)),
            isVisible()
        );
    }

    private List<SettingItemInfo> createApplianceItems(List<HomeAppliance2> dishwashers) {
        List<SettingItemInfo> items = CollectionUtils.listOf();
        // Each dishwasher contributes three rows in a fixed order: status, threshold, settings
        // link, so this block is three times the dishwasher count.
        items.addAll(CollectionUtils.flatMapNonNull(
            CollectionUtils.copyList(dishwashers),
            device -> CollectionUtils.<SettingItemInfo>listOf(
                createApplianceItem(device),
                createThresholdItem(device),
                createSettingsItem(device)
            )
        ));
        return items;
    }

    private SettingItemInfo createApplianceItem(HomeAppliance2 device) {
        // The device category is the key into applianceInfos and the id sent to pairing and
        // disconnect.
        final String deviceCode = device.getCategory();
        ActionCommand command = new ActionCommand(() -> {
            // Reads the device's current settings at tap time rather than the cached map.
            AmazonDashSettings dashSettings = device.getDashSettings();
            // Null settings count as unregistered, so such a device goes to pairing instead of the
            // disconnect dialog.
            if (dashSettings == null || dashSettings.getSettingType() == RegistrationStatus.UNREGISTERED) {
                Intent intent = AmazonDashPairingStepsActivity.createIntent(context, deviceCode);
                eventBus.post(new NavigationArg(intent));
            } else {
                // The disconnect dialog asks for text input; its confirm button is highlighted and
                // starts disabled.
                TextAlertDialog.Factory dialog = new TextAlertDialog.Factory()
                    .setTitle(resources.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_title))
                    .setMessage(resources.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_description))
                    .setButtonNames(new String[]{
                        resources.getString(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
                        resources.getString(R.string.appliance_alertview_abort_program_confirmation_button_ok)
                    })
                    .setConfirmationHighlight(true)
                    .setConfirmationDisabled(true)
                    .setTextInputPlaceholder(resources.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_placeholder));
                ButtonTapListener listener = (button, dlg) -> {
                    // Button 1 is the second button name, the OK text; cancel at index 0 does
                    // nothing.
                    if (button == 1) {
                        // The entered text and device code go to the service; only a failure is
                        // reported, as an error dialog posted on the bus.
                        restService.fetchStringAPair(dlg.getTextInputText(), deviceCode)
                            .fail(e -> eventBus.post(new DialogConfig(e)));
                    }
                };
                eventBus.post(new DialogConfig(dialog, listener));
            }

            // No result is produced; navigation or the dialog is delivered through the bus.
            return null;
        });

        // Any status other than UNREGISTERED shows the disconnect text, otherwise the setup text.
        Observable<String> actionText = isRegistered(deviceCode).map(isRegistered ->
                resources.getString(isRegistered ? R.string.settings_adrs_appliance_status_cell_command_disconnect : R.string.settings_adrs_appliance_status_cell_command_setup)
        );

        // Enablement is isAvailable combined with ownership through Observables.all; status text
        // and action label both follow the cached settings' status observable.
        return new ActionStatusItem(
            widgets,
            device.getAliasObservable(),
            Observable.just((Drawable) null),
            getString(R.string.settings_adrs_appliance_status_cell_description),
            Observables.all(isAvailable, observeOwnership(device)),
            isVisible(),
            observeStatusText(deviceCode),
            Observable.just(resources.getColor(R.color.gray3)),
            actionText,
            command,
            SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
            R.id.setting_amazon_dishwasher_status
        );
    }

    private SettingItemInfo createThresholdItem(HomeAppliance2 device) {
        final String deviceCode = device.getCategory();
        ActionCommand command = new ActionCommand(() -> {
            // A fresh observable per tap, bound into the shared binder, so each tap adds a binding
            // that lasts until the next rebuild or shutdown.
            ObservableValue<Integer> threshold = observeThreshold(deviceCode);
            String[] buttonNames = new String[]{
                resources.getString(R.string.settings_adrs_threshold_cell_dialog_cancel),
                resources.getString(R.string.settings_adrs_threshold_cell_dialog_ok)
            };
            // The picker opens at the current threshold as last pushed by the cached settings.
            PickerCountAlertView.Builder dialog = new PickerCountAlertView.PickerCountAlertViewBuilder()
                .withCount(threshold.get())
                .setTitle(resources.getString(R.string.settings_adrs_threshold_cell_title))
                .setMessage(resources.getString(R.string.settings_adrs_threshold_cell_description))
                .setButtonNames(buttonNames);
            ButtonTapListener listener = (button, dlg) -> {
                int value = ((PickerCountAlertView) dlg).getCount();
                // Only OK with a changed value is sent: with threshold 4, picking 4 sends nothing
                // and picking 6 sends 6.
                if (button == 1 && value != threshold.get()) {
                    restService.fetchStringAInt(device.getCategory(), value)
                        .done(result -> {
                            // Settings are read again after the update succeeds; with none set,
                            // the follow-up call is skipped.
                            AmazonDashSettings data = device.getDashSettings();
                            if (data != null) {
                                // Connected needs registration ACTIVE and placement POSSIBLE
                                // together.
                                boolean isConnected = data.getSettingType() == RegistrationStatus.ACTIVE && data.getDeviceType() == PlacementStatus.POSSIBLE;
                                // Example: 5 tabs available and a new threshold of 6 give 5 <= 6,
                                // true, so a connected device gets fetchStringN; a threshold of 4
                                // gives false and no call.
                                boolean isThresholdLower = device.getDishwasherCounterData().getAvailableTabs() <= value;
                                // the remaining count already meets the new threshold
                                if (isThresholdLower && isConnected)
                                    restService.fetchStringN(device.getCategory());
                            }
                        });
                }
            };
            // Picker and listener go out through the bus; nothing is shown directly from here.
            eventBus.post(new DialogConfig(dialog, listener));

            return null;
        });

        // Visible only while registered, since isRegistered sits where the other rows pass
        // isVisible(); the label shows the count or a manage text.
        return new SettingItemBase(
            widgets,
            getString(R.string.settings_adrs_threshold_cell_title),
            Observable.just((Drawable) null),
            getString(R.string.settings_adrs_threshold_cell_description),
            Observables.all(isAvailable, observeOwnership(device)),
            isRegistered(deviceCode),
            observeThresholdLabel(deviceCode),
            command,
            SettingItem2.ItemStyle.ENUM,
            R.id.setting_amazon_order_minimum
        );
    }

    private SettingItemInfo createSettingsItem(HomeAppliance2 device) {
        final String deviceCode = device.getCategory();
        ActionCommand command = new ActionCommand(() -> {
            // The URL is fetched anew on every tap; a null URL posts nothing.
            restService.fetchAmazonDashUrl(deviceCode).done((AmazonDashSettingsUrlData data) -> {
                if (data.getSettingsUrl() != null) {
                    // Opens the URL as a SETTINGS section through the bus.
                    eventBus.post(new SectionTextArg(data.getSettingsUrl(), Section.SETTINGS));
                }
            });

            return Observable.empty();
        });

        // Same enablement and registration-based visibility as the threshold row.
        return new SettingItemBase(
            widgets,
            getString(R.string.settings_adrs_settings_cell_title),
            Observable.just((Drawable) null),
            getString(R.string.settings_adrs_settings_cell_description),
            Observables.all(isAvailable, observeOwnership(device)),
            isRegistered(deviceCode),
            getString(R.string.settings_adrs_settings_cell_command),
            command,
            SettingItem2.ItemStyle.EXTERNAL_LINK,
            R.id.setting_amazon_continue_to_amazon
        );
    }

    private SettingItemInfo createTosItem() {
        ActionCommand command = new ActionCommand(() -> {
            // The opener gets true here and false in createDptItem; unlike the appliance rows,
            // enablement rests on isAvailable alone, without the ownership check.
            dashPairing.open(true);
            return Observable.empty();
        });

        return new SettingItemBase(
            widgets,
            getString(R.string.settings_adrs_tos_title),
            Observable.just((Drawable) null),
            getString(R.string.settings_adrs_tos_description),
            isAvailable,
            isVisible(),
            getString(R.string.settings_licenceinformation_tocontent_button),
            command,
            SettingItem2.ItemStyle.EXTERNAL_LINK,
            R.id.setting_amazon_tos_licence
        );
    }

    private SettingItemInfo createDptItem() {
        ActionCommand command = new ActionCommand(() -> {
            dashPairing.open(false);
            return Observable.empty();
        });

        return new SettingItemBase(
            widgets,
            getString(R.string.settings_adrs_dpt_title),
            Observable.just((Drawable) null),
            getString(R.string.settings_adrs_dpt_description),
            isAvailable,
            isVisible(),
            getString(R.string.settings_licenceinformation_tocontent_button),
            command,
            SettingItem2.ItemStyle.EXTERNAL_LINK,
            R.id.setting_amazon_dpt_licence
        );
    }

    private Observable<Boolean> isRegistered(String deviceCode) {
        // Any status other than UNREGISTERED counts, so a registered but not ACTIVE device still
        // shows the threshold and settings rows.
        return observeConnectionState(deviceCode).map(status -> !RegistrationStatus.UNREGISTERED.equals(status));
    }

    private Observable<Boolean> observeOwnership(HomeAppliance2 device) {
        // Uses the first appliance user whose getRole() equals the account id; the user list is
        // read once when the row is built, so later user changes need a rebuild.
        for (SydeNia user : device.getApplianceUsers())
            if (applianceRepository.getAccountId().equals(user.getRole()))
                return user.getSuperUserObservable();
        // With no matching user, ownership is a constant false.
        return Observable.just(false);
    }

    private ObservableValue<Integer> observeThreshold(String deviceCode) {
        // Created without a value, so get() has nothing until the bound settings observable emits;
        // with no cached settings it stays that way.
        BaseObservable<Integer> fixedThreshold = BaseObservable.create();
        // stays empty when no dash settings are known for the appliance
        if (applianceInfos.get(deviceCode) != null)
            subscriptions.bind(applianceInfos.get(deviceCode).getPositionObservable(), fixedThreshold::set);
        return fixedThreshold;
    }

    private Observable<String> observeThresholdLabel(String deviceCode) {
        // Example: 3 gives the formatted picker text with 3; null, -1 or 101 fall back to the
        // manage text.
        return observeThreshold(deviceCode).observe().map(value -> value != null && value >= 0 && value <= 100
                ? resources.getFormattedString(R.string.dishwasher_detergenttablets_alert_picker_selectionmode, new Object[]{value})
                : resources.getString(R.string.settings_common_button_manage));
    }

    private Observable<RegistrationStatus> observeConnectionState(String deviceCode) {
        // A missing key and a key mapped to null both end up as null here.
        AmazonDashSettings settings = applianceInfos.containsKey(deviceCode)
            ? applianceInfos.get(deviceCode)
            : null;

        // Without settings the state is a single UNREGISTERED value, which only a rebuild with
        // settings can change.
        return settings != null ? settings.getSettingTypeObservable() : Observable.just(RegistrationStatus.UNREGISTERED);
    }

    private Observable<String> observeStatusText(String deviceCode) {
        // Example: UNREGISTERED gives an empty string, ACTIVE the active text, and any other
        // status the inactive text.
        return observeConnectionState(deviceCode).map(
            status -> RegistrationStatus.UNREGISTERED.equals(status)
                ? ""
                : resources.getString(RegistrationStatus.ACTIVE.equals(status)
                    ? R.string.settings_adrs_appliance_status_cell_status_active
                    : R.string.settings_adrs_appliance_status_cell_status_inactive)
        );
    }

    private Observable<Boolean> isVisible() {
        // Every row shares this pair, a non-empty dishwasher list and the ADRS check on the
        // account, combined through Observables.all.
        return Observables.all(
            hasAppliances(),
            hasSupportedAppliances()
        );
    }

    private Observable<Boolean> hasAppliances() {
        // Follows each dishwashers.set; starts false because the list starts empty.
        return dishwashers.observe().map(list -> list.size() > 0);
    }

    private Observable<Boolean> hasSupportedAppliances() {
        // The start event makes it emit once on subscribe; each later change event re-runs the
        // check against the account, and the event content is ignored.
        return applianceRepository.getChangeSubject().getObservable().startWith(Event2.of(applianceRepository, applianceRepository)).map(account -> OtherAssets.isAdrsEnabled(resources, applianceRepository));
    }

    private Observable<String> getString(@StringRes int res) {
        // Resolved once when the row is built and emitted as a single value.
        return Observable.just(resources.getString(res));
    }
}
