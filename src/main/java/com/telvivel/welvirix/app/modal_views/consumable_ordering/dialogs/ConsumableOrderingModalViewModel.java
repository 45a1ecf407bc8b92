/*
 * Builds a multi-step consumable-ordering modal and serves the setting cells its steps show. A
 * static factory picks the step modals from a mode string and hands them to the sequence
 * superclass. Each instance then subscribes to the appliance found by applianceId and mirrors four
 * of its values into observable holders: tab counter data, dash settings, the consumable partner
 * and an item-state flag. Protected builders turn those holders into SettingItemBase cells, whose
 * values and command availability read from the holders and whose taps post dialogs on the event
 * bus or call orderingService. Callers must call shutdownAll when done, which releases the
 * appliance bindings and the cached observables.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.graphics.drawable.Drawable;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.activity.ObservableCache;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.AdrsThresholdDialog;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ChangeTabsThresholdViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.TabletsRemainingDialog;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettings;
import com.telvivel.welvirix.app.model.dao.Consumable;
import com.telvivel.welvirix.app.model.dao.ConsumablePartner;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.amazondash.LegalDocumentOpener;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2.ItemStyle;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.AmazonDashSettingsUrlData;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class ConsumableOrderingModalViewModel extends ModalViewModelSequence {
    private static final Logger log = LoggerFactory.getLogger(ConsumableOrderingModalViewModel.class);
    private final ResourceHelper stringResolver;
    private final ServiceApi orderingService;
    private final ModuleManager applianceRepository;
    private final EventBus eventBus;
    private final Account dataStore;
    /**
     * Built in the constructor with the key string shown there; the Tos and Dpt cells both call
     * open on it and differ only in the boolean they pass.
     */
    private final LegalDocumentOpener adrsSettings;

    private final String applianceId;
    private final String partnerId;
    /**
     * orderingPartner, enabled and pairingError are plain state kept for users of this sequence;
     * this class only stores them through the accessors and never reads them itself.
     */
    private OrderingPartner orderingPartner = null;

    private boolean enabled = true;

    @Nullable
    private ServiceError pairingError = null;
    /**
     * Holds every binding made in subscribeToPrilaBex; shutdownAll unsubscribes them all so the
     * appliance streams stop writing into the holders.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Memoizes derived observables by string key, so repeated calls to observePartnerName,
     * observeTabCounterAvailable or observeDashAvailable return one shared instance; cleared in
     * shutdownAll.
     */
    private final ObservableCache observableCache = new ObservableCache();
    /**
     * Latest tab counter data, or null until it arrives or when the appliance is not a dishwasher;
     * the threshold and remaining-tablets cells and their commands read it.
     */
    private final ObservableValue<DishwasherTabCounterData> tabCounterSubject = BaseObservable.create();
    /**
     * Latest dash settings, with the same null rule as tabCounterSubject; the ADRS threshold cell
     * and its command depend on it.
     */
    private final ObservableValue<AmazonDashSettings> dashSubject = BaseObservable.create();
    /**
     * Partner of the consumable whose code equals partnerId; stays null if partnerId is null, the
     * appliance is missing or no consumable matches.
     */
    private final ObservableValue<ConsumablePartner> partnerSubject = BaseObservable.create();
    /**
     * Starts false, so the ADRS cells whose visibility is bound to it stay hidden until the
     * appliance's item state reports true.
     */
    private final ObservableValue<Boolean> flagSubject = BaseObservable.create(false);
	private final ModuleDependencies dispatcher;

	/**
	 * Private so instances come only from create. partnerId comes before applianceId here, the
	 * reverse of create's parameters. subscribeToPrilaBex runs last because it reads applianceId,
	 * partnerId and dataStore, which must be assigned first.
	 */
	private ConsumableOrderingModalViewModel(List<ModalViewModel> modals,
                                             ResourceHelper stringResolver,
                                             ServiceApi orderingService,
                                             ModuleManager applianceRepository,
											 ModuleDependencies dispatcher,
                                             EventBus eventBus,
                                             FileStorage fileStorage,
                                             PermissionService permissionService,
                                             Account dataStore,
                                             String partnerId,
                                             String applianceId) {
        super(modals);
        this.stringResolver = stringResolver;
        this.orderingService = orderingService;
        this.applianceRepository = applianceRepository;
		this.dispatcher = dispatcher;
		this.eventBus = eventBus;
        this.dataStore = dataStore;
        this.partnerId = partnerId;
        this.applianceId = applianceId;
        this.adrsSettings = new LegalDocumentOpener(stringResolver, orderingService, eventBus, fileStorage, dataStore, permissionService, "IntegratedServices.ADRS");

        subscribeToPrilaBex();
    }

    /**
     * Chooses the steps from mode: "setup" gives five modals in the order shown, "order" one
     * shop-link modal, and "manage" two. Any other value, including null, leaves the list empty,
     * so the sequence has no steps. The setup and manage branches pass
     * isDishwasherTabs(partnerId); for partnerId "DISHWASHER_TABS" those modals get true.
     */
    public static ConsumableOrderingModalViewModel create(Context context,
                                                          ResourceHelper stringResolver,
                                                          ServiceApi orderingService,
                                                          ModuleManager applianceRepository,
														  ModuleDependencies dispatcher,
                                                          EventBus eventBus,
                                                          FileStorage fileStorage,
                                                          PermissionService permissionService,
                                                          Account dataStore,
                                                          String mode,
                                                          String applianceId,
                                                          String partnerId) {
        List<ModalViewModel> modals = CollectionUtils.listOf();

        if ("setup".equals(mode)) {
            modals.add(new OneStepReorderModal(context, stringResolver, orderingService, eventBus, fileStorage, permissionService, applianceRepository, dataStore, partnerId, applianceId));
            modals.add(new EasyReorderProductSelectionModal(context, stringResolver, orderingService, applianceRepository, eventBus, applianceId, partnerId));
            modals.add(new PartnerPairingModal(context, stringResolver, orderingService, applianceRepository, eventBus, applianceId, partnerId));
            modals.add(new PairingResultModal(context, stringResolver));
            modals.add(new EasyReorderServiceModal(context, stringResolver, orderingService, applianceId, isDishwasherTabs(partnerId)));
        } else if ("order".equals(mode)) {
            modals.add(new EasyReorderShopLinkModal(context, stringResolver, orderingService, applianceRepository, eventBus, applianceId, partnerId));
        } else if ("manage".equals(mode)) {
            modals.add(new EasyReorderingModal(context, stringResolver, applianceRepository, applianceId, isDishwasherTabs(partnerId)));
            modals.add(new DirectOrderModal(context, stringResolver, orderingService, applianceRepository, eventBus, applianceId, partnerId));
        }

        return new ConsumableOrderingModalViewModel(modals, stringResolver, orderingService, applianceRepository, dispatcher, eventBus, fileStorage, permissionService, dataStore, partnerId, applianceId);
    }

    /**
     * Looks up the module by applianceId and then its prilaBex; if either is null nothing is bound
     * and all four holders keep their initial values (null, or false for flagSubject).
     */
    private void subscribeToPrilaBex() {
        HomeApplianceModule applianceModule = applianceRepository.getApplianceModuleById(applianceId);
        if (applianceModule != null) {
            HomeAppliance2 prilaBex = applianceModule.getHomePrilaBex();
            if (prilaBex != null) {
                // The item-state stream feeds flagSubject for every appliance group, which
                // controls the visibility of the ADRS settings and appliance status cells.
                subscriptions.bind(ZenraRioUtils.observeItemState(prilaBex, dataStore), SetBooleanSubjectAction.create(flagSubject));
				// Tab counter and dash settings are bound only for dishwasher appliances; for
				// other groups both holders stay null, so the cells that need them show "-" and
				// their commands stay unavailable.
				if (HomeApplianceGroup.DISHWASHER.equals(prilaBex.getApplianceGroup())) {
                    subscriptions.bind(prilaBex.getDishwasherCounterDataObservable(), SetTabCounterSubjectAction.create(tabCounterSubject));
                    subscriptions.bind(prilaBex.observeDashSettings(), SetDashSubjectAction.create(dashSubject));
                }
				// Without a partnerId there is no code to match, so partnerSubject stays null and
				// so does the partner name.
				if (partnerId != null) {
					subscriptions.bind(
							prilaBex.observeConsumables()
								.map(consumables -> consumables != null ? CollectionUtils.findFirst(
											consumables,
											(Consumable consumable) -> consumable != null && partnerId.equals(consumable.getCode())
							) : null),
							(Consumable consumable) -> {
								// A missing consumable sets partnerSubject back to null, so a
								// partner that drops out of the list also drops out of the cells.
								ConsumablePartner consumablePartner = consumable != null ? consumable.getPartner() : null;
								partnerSubject.set(consumablePartner);
							}
					);
				}
            }
        }
    }

    public OrderingPartner getOrderingPartner() {
        return orderingPartner;
    }

    public void setOrderingPartner(OrderingPartner orderingPartner) {
        this.orderingPartner = orderingPartner;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Nullable
    public ServiceError getPairingError() {
        return pairingError;
    }

    public void setPairingError(@Nullable ServiceError pairingError) {
        this.pairingError = pairingError;
    }

    /**
     * Runs the superclass shutdown first, then drops the appliance bindings and cached
     * observables; after this the holders keep their last values but no longer update.
     */
    @Override
    public void shutdownAll() {
        super.shutdownAll();
        subscriptions.unsubscribeAll();
		observableCache.clear();
	}

    /**
     * The literal-first equals makes a null partnerId give false; only the exact string
     * "DISHWASHER_TABS" gives true.
     */
    public static boolean isDishwasherTabs(String partnerId) {
        return "DISHWASHER_TABS".equals(partnerId);
    }

    /**
     * Cell offering a first order. On tap it fires the dismiss signal first, then asks dispatcher
     * to handle the order deep link built from partnerId and applianceId; if dispatcher cannot
     * open the link, only a warning is logged and the modal stays dismissed.
     */
    @NonNull
    protected SettingItemBase createFirstOrderSettings() {
        final String firstOrderTitle = stringResolver.getString(R.string.easy_reordering_service_registration_first_order_setting_title);
        final Observable<String> title = Observable.just(firstOrderTitle);
        final Observable<String> description = observeString(R.string.easy_reordering_service_registration_first_order_setting_description);
        final Observable<Boolean> visible = Observable.just(true);
        final Observable<Boolean> enabled = Observable.just(true);
        final Observable<String> buttonText = observeString(R.string.easy_reordering_service_registration_first_order_setting_command_button_title);
        final Command button = new ActionCommand(
                () -> {
                    getDismissSignal().fire(this);
                    Uri reorderingUri = DeepLinks.openConsumableOrderingOrderUri(partnerId, applianceId);
					if (dispatcher.canOpenUri(reorderingUri)) {
						dispatcher.handleUri(reorderingUri);
                    } else {
                        log.warn("Tried to start a first order after registration a new partner but the created action could not be executed. Just closed the process.");
                    }
                    return null;
                },
                enabled
        );
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                title,
                Observable.<Drawable>just(null),
                description,
                visible, enabled, buttonText, button,
                ItemStyle.INTERNAL_LINK_HC_BLUE, 0
        );
    }

    /**
     * Cell showing the notification threshold from the tab counter data; the value reads "-" while
     * there is no data, and the command is available only while tabCounterSubject holds data.
     */
    @NonNull
    protected SettingItemBase createThresholdSettings() {
        final String title = stringResolver.getString(R.string.easy_reordering_service_registration_notification_threshold_setting_title);
        final Observable<String> titleObs = Observable.just(title);
        final Observable<String> description = observeString(R.string.easy_reordering_service_registration_notification_threshold_setting_description);
        final Observable<Boolean> visible = Observable.just(true);
        final Observable<Boolean> enabled = Observable.just(true);
        final Observable<String> value = observeThresholdValue();
        final Command button = createThresholdAction();
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                titleObs,
                Observable.<Drawable>just(null),
                description,
                visible, enabled, value, button,
                ItemStyle.ENUM, 0
        );
    }

    /**
     * Same layout as the threshold cell, but it shows the available tab count and opens the
     * remaining-tablets dialog.
     */
    @NonNull
    protected SettingItemBase createRemainingTabletsSettings() {
        final String title = stringResolver.getString(R.string.easy_reordering_service_registration_remaining_tablets_setting_title);
        final Observable<String> titleObs = Observable.just(title);
        final Observable<String> description = observeString(R.string.easy_reordering_service_registration_remaining_tablets_setting_description);
        final Observable<Boolean> visible = Observable.just(true);
        final Observable<Boolean> enabled = Observable.just(true);
        final Observable<String> value = observeRemainingTabletsValue();
        final Command button = createRemainingTabletsAction();
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                titleObs,
                Observable.<Drawable>just(null),
                description,
                visible, enabled, value, button,
                ItemStyle.ENUM, 0
        );
    }

    /**
     * The cell's value names the current partner and a tap advances the sequence; the value is
     * null while the partner name is empty or unknown.
     */
    @NonNull
    protected SettingItemBase createChangeProductSettings() {
        final String title = stringResolver.getString(R.string.easy_reordering_service_change_product_settings_setting_title);
        final Observable<String> titleObs = Observable.just(title);
        final Observable<String> description = observeString(R.string.easy_reordering_service_change_product_settings_setting_description);
        final Observable<Boolean> visible = Observable.just(true);
        final Observable<Boolean> enabled = Observable.just(true);
        final Observable<String> value = observeChangeProductTitle();
        final Command button = createChangeProductAction();
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                titleObs,
                Observable.<Drawable>just(null),
                description,
                visible, enabled, value, button,
                ItemStyle.INTERNAL_LINK, 0
        );
    }

    /**
     * The title is the live partner name, null until partnerSubject has a partner, and the command
     * asks for confirmation before calling orderingService.
     */
    @NonNull
    protected SettingItemBase createDisconnectSettings() {
        final String description = stringResolver.getString(R.string.easy_reordering_service_disconnect_service_setting_description);
        final Observable<String> titleObs = observePartnerName();
        final Observable<String> descriptionObs = Observable.just(description);
        final Observable<Boolean> visible = Observable.just(true);
        final Observable<Boolean> enabled = Observable.just(true);
        final Observable<String> value = observeString(R.string.easy_reordering_service_disconnect_service_setting_command_button_title);
        final Command button = createDisconnectAction();
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                titleObs,
                Observable.<Drawable>just(null),
                descriptionObs,
                visible, enabled, value, button,
                ItemStyle.TRANSPARENT_HC_BLUE, 0
        );
    }

    /**
     * The value is the dash settings position or "-", and the command is available only while dash
     * settings exist.
     */
    @NonNull
    protected SettingItemBase createAdrsThresholdSettings() {
        final Observable<String> title = observeString(R.string.settings_adrs_threshold_cell_title);
        final Observable<String> description = observeString(R.string.settings_adrs_threshold_cell_description);
        final Observable<Boolean> visible = Observable.just(true);
        final Observable<Boolean> enabled = Observable.just(true);
        final Observable<String> value = observeAdrsThresholdValue();
        final Command button = createAdrsThresholdAction();
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                title,
                Observable.<Drawable>just(null),
                description,
                visible, enabled, value, button,
                ItemStyle.ENUM, 0
        );
    }

    /**
     * Shown only while flagSubject is true, and passes a non-zero view id where most builders pass
     * 0; a tap fetches a URL and posts it.
     */
    @NonNull
    protected SettingItemInfo createAdrsSettings() {
        final Observable<String> title = observeString(R.string.settings_adrs_settings_cell_title);
        final Observable<String> description = observeString(R.string.settings_adrs_settings_cell_description);
        final Observable<Boolean> dashAvailable = flagSubject.observe();
        final Observable<Boolean> authorized = Observable.just(true);
        final Observable<String> value = observeString(R.string.settings_adrs_settings_cell_command);
        final Command button = createAdrsSettingsAction();
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                title,
                Observable.<Drawable>just(null),
                description,
                dashAvailable, authorized, value, button,
                ItemStyle.EXTERNAL_LINK, R.id.setting_amazon_continue_to_amazon
        );
    }

    /**
     * Visible under the same flagSubject rule as the ADRS settings cell; its command disconnects
     * the appliance after an alert that demands typed input.
     */
    @NonNull
    protected SettingItemBase createApplianceStatusSettings() {
        final Observable<String> title = observeString(R.string.settings_adrs_title);
        final Observable<String> subtitle = observeString(R.string.settings_adrs_appliance_status_cell_description);
        final Observable<Boolean> dashAvailable = flagSubject.observe();
        final Observable<Boolean> authorized = Observable.just(true);
        final Observable<String> value = observeString(R.string.settings_adrs_appliance_status_cell_command_disconnect);
        final Command button = createDisconnectApplianceAction();
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                title,
                Observable.<Drawable>just(null),
                subtitle,
                dashAvailable, authorized, value, button,
                ItemStyle.TRANSPARENT_HC_BLUE, R.id.setting_amazon_dishwasher_status
        );
    }

    /**
     * Tos cell whose caller-supplied observable is fixed to true.
     */
    @NonNull
    protected SettingItemInfo createDefaultTosSettings() {
		return createTosSettings(Observable.just(true));
	}

    /**
     * The caller's observable goes in the sixth constructor argument, the position the other
     * builders fill with enabled, while the fifth is fixed to true. A tap calls adrsSettings.open
     * with true; createDptSettings uses the same opener with false.
     */
    @NonNull
    protected SettingItemInfo createTosSettings(@NonNull Observable<Boolean> visible) {
        final Command button = new ActionCommand(() -> {
            adrsSettings.open(true);
            return Observable.empty();
        });
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                observeString(R.string.settings_adrs_tos_title),
                Observable.<Drawable>just(null),
                observeString(R.string.settings_adrs_tos_description),
                Observable.just(true), visible, observeString(R.string.easy_reordering_service_one_step_reordering_show_tos_button_title), button,
                ItemStyle.EXTERNAL_LINK, 0
        );
    }

    /**
     * Dpt cell whose caller-supplied observable is fixed to true.
     */
    @NonNull
    protected SettingItemInfo createDefaultDptSettings() {
		return createDptSettings(Observable.just(true));
	}

    /**
     * Same argument layout as createTosSettings, but the tap calls adrsSettings.open with false.
     */
    @NonNull
    protected SettingItemInfo createDptSettings(@NonNull Observable<Boolean> visible) {
        final Command button = new ActionCommand(() -> {
            adrsSettings.open(false);
            return Observable.empty();
        });
        //noinspection ResourceType
        return new SettingItemBase(
                CollectionUtils.listOf(),
                observeString(R.string.settings_adrs_dpt_title),
                Observable.<Drawable>just(null),
                observeString(R.string.settings_adrs_dpt_description),
                Observable.just(true), visible, observeString(R.string.easy_reordering_service_one_step_reordering_show_dpt_button_title), button,
                ItemStyle.EXTERNAL_LINK, 0
        );
    }

    /**
     * Reads tabCounterSubject at tap time rather than at build time, so the dialog gets the newest
     * data. With no data the tap does nothing, and the command is then also unavailable through
     * observeTabCounterAvailable. The dialog is shown by whatever listens for ControlDialogRef on
     * the event bus.
     */
    @NonNull
    private Command createThresholdAction() {
        return new ActionCommand(
                () -> {
                    DishwasherTabCounterData tabCounterData = tabCounterSubject.get();
                    if (tabCounterData != null) {
                        ChangeTabsThresholdViewModel dialog = new ChangeTabsThresholdViewModel(stringResolver, eventBus, applianceId, orderingService, tabCounterData);
                        eventBus.post(new ControlDialogRef(dialog));
                    }
                    return null;
                },
                observeTabCounterAvailable()
        );
    }

    /**
     * Each new counter value is flat-mapped to its threshold stream rendered as text, so a
     * threshold of 5 shows "5"; a null counter yields "-".
     */
    @NonNull
    private Observable<String> observeThresholdValue() {
        return tabCounterSubject.observe().flatMap(
                (DishwasherTabCounterData tabCounterData) ->
                        tabCounterData != null
                                ? tabCounterData.getTabsLackThresholdObservable().<String>map(level -> String.valueOf(level))
                                : Observable.just("-")
        );
    }

    /**
     * Works like observeThresholdValue but over the available-tabs stream, so 12 tablets left
     * shows "12".
     */
    @NonNull
    private Observable<String> observeRemainingTabletsValue() {
        return tabCounterSubject.observe().flatMap(
                (DishwasherTabCounterData tabCounterData) ->
                        tabCounterData != null
                                ? tabCounterData.getAvailableTabsObservable().<String>map(level -> String.valueOf(level))
                                : Observable.just("-")
        );
    }

    /**
     * Opens the remaining-tablets dialog with the current counter data and follows the same null
     * and availability rules as createThresholdAction.
     */
    @NonNull
    private Command createRemainingTabletsAction() {
        return new ActionCommand(
                () -> {
                    DishwasherTabCounterData tabCounterData = tabCounterSubject.get();
                    if (tabCounterData != null) {
                        TabletsRemainingDialog dialog = new TabletsRemainingDialog(stringResolver, eventBus, applianceId, orderingService, tabCounterData);
                        eventBus.post(new ControlDialogRef(dialog));
                    }
                    return null;
                },
                observeTabCounterAvailable()
        );
    }

    /**
     * Cached under a fixed key, so the disconnect title and the change-product value share one
     * stream. A null partner emits a null name rather than an empty stream, so subscribers still
     * receive a value.
     */
    @NonNull
    private Observable<String> observePartnerName() {
        return observableCache.getOrCreate("ConsumableOrderingModalViewViewModel.getConsumablePartnerName", () ->
                partnerSubject.observe().flatMap(partner -> partner != null ? partner.observeName() : Observable.<String>just(null))
        );
    }

    /**
     * Empty or null names map to null; otherwise the name is formatted into the button title
     * resource, so a partner named X yields that text with X inserted.
     */
    @NonNull
    private Observable<String> observeChangeProductTitle() {
        return observePartnerName().map(
                    partnerName -> TextUtils.isEmpty(partnerName) ? null : stringResolver.getFormattedString(R.string.easy_reordering_service_change_product_settings_setting_command_button_title, partnerName)
        );
    }

    /**
     * A tap only executes nextAction, inherited from the sequence superclass, and makes no service
     * call.
     */
    @NonNull
    private Command createChangeProductAction() {
        return new ActionCommand(
                () -> {
                    nextAction().execute();
                    return null;
                }
        );
    }

    /**
     *
     * Disables the consumable integration
     *
     * @return Action
     */
    @NonNull
    private Command createDisconnectAction() {
        return new ActionCommand(
                () -> {
                    // Nothing happens while no partner is known. The alert puts the partner name
                    // in its title and message; button index 1 is the second, confirming button,
                    // and index 0 closes the alert without any call.
                    ConsumablePartner partner = partnerSubject.get();
                    if (partner != null) {
                        final String partnerName = partner.getName();
                        final String code = partner.getDescription();
                        TextAlertDialog.Factory alert = new TextAlertDialog.Factory()
                                .setTitle(stringResolver.getFormattedString(R.string.easy_reordering_service_disconnect_service_confirmation_alert_title, partnerName))
                                .setMessage(stringResolver.getFormattedString(R.string.easy_reordering_service_disconnect_service_confirmation_alert_description, partnerName))
                                .setButtonNames(new String[]{
                                        stringResolver.getString(R.string.easy_reordering_service_disconnect_service_confirmation_alert_button_cancel),
                                        stringResolver.getString(R.string.easy_reordering_service_disconnect_service_confirmation_alert_button_ok)
                                });
                        ButtonTapListener listener = (selected, sender) -> {
                            if (selected == 1) {
                                // The partner's description, not its name, is sent to
                                // fetchStringQ. On success the dismiss signal fires; on failure
                                // the error is posted as a DialogConfig.
                                orderingService
                                        .fetchStringQ(code)
                                        .done(result -> {
                                            log.debug("Call to deleteConsumablePairing was successful. Closing modal view.");
                                            getDismissSignal().fire(this);
                                        })
                                        .fail(e -> {
                                            log.debug("Call to deleteConsumablePairing failed with error {}", e);
                                            eventBus.post(new DialogConfig(e));
                                        });
                            }
                        };
                        // Only the alert is posted here; the service call waits until the listener
                        // sees the confirming button.
                        eventBus.post(new DialogConfig(alert, listener));
                    }
                    return null;
                }
        );
    }

    @NonNull
    private Command createAdrsThresholdAction() {
        return new ActionCommand(
                () -> {
                    // Both dash settings and tab counter data must be present at tap time, but the
                    // command's availability follows only dashSubject, so a tap with no counter
                    // data does nothing.
                    AmazonDashSettings dashSettings = dashSubject.get();
                    DishwasherTabCounterData tabCounterData = tabCounterSubject.get();
                    if (dashSettings != null && tabCounterData != null) {
                        AdrsThresholdDialog dialogViewModel = new AdrsThresholdDialog(stringResolver, eventBus, applianceId, orderingService, dashSettings, tabCounterData, true);
                        eventBus.post(new ControlDialogRef(dialogViewModel));
                    }
                    return null;
                },
                observeDashAvailable()
        );
    }

    @NonNull
    private ActionCommand createAdrsSettingsAction() {
        return new ActionCommand(
                () -> {
                    // Fetches the settings URL for the appliance on every tap and posts it with
                    // Section.SETTINGS; a null URL posts nothing.
                    orderingService.fetchAmazonDashUrl(applianceId).done((AmazonDashSettingsUrlData data) -> {
                        if (data.getSettingsUrl() != null) {
                            eventBus.post(new SectionTextArg(data.getSettingsUrl(), Section.SETTINGS));
                        }
                    });
                    return Observable.empty();
                }
        );
    }

    /**
     * Dash settings position as text, so position 3 shows "3"; while no dash settings exist it
     * shows "-".
     */
    @NonNull
    private Observable<String> observeAdrsThresholdValue() {
        return dashSubject.observe().flatMap(
                (AmazonDashSettings dashData) ->
                        dashData != null ? dashData.getPositionObservable().<String>map(level -> String.valueOf(level)) : Observable.just("-")
        );
    }

    @NonNull
    private Command createDisconnectApplianceAction() {
        return new ActionCommand(
                () -> {
                    // The alert requires text input before it can be confirmed. On index 1 the
                    // typed text and applianceId go to fetchStringAPair; success dismisses the
                    // modal and failure posts the error dialog.
                    TextAlertDialog.Factory alert = new TextAlertDialog.Factory()
                            .setTitle(stringResolver.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_title))
                            .setMessage(stringResolver.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_description))
                            .setButtonNames(new String[]{stringResolver.getString(R.string.appliance_alertview_abort_program_confirmation_button_cancel), stringResolver.getString(R.string.appliance_alertview_abort_program_confirmation_button_ok)})
                            .setHasTextInput(true)
                            .setTextInputRequired(true)
                            .setTextInputPlaceholder(stringResolver.getString(R.string.settings_adrs_appliance_status_cell_disconnect_alert_placeholder));

                    ButtonTapListener listener = (selected, sender) -> {
                        if (selected == 1) {
                            orderingService.fetchStringAPair(sender.getTextInputText(), applianceId)
                                    .done(result -> getDismissSignal().fire(this))
                                    .fail(error -> eventBus.post(new DialogConfig(error)));
                        }
                    };

                    eventBus.post(new DialogConfig(alert, listener));
                    return null;
                }
        );
    }

    /**
     * True exactly while tabCounterSubject holds data; cached so both tab-counter commands share
     * one stream.
     */
    @NonNull
    private Observable<Boolean> observeTabCounterAvailable() {
        return observableCache.getOrCreate("ConsumableOrderingModalViewViewModel.tabCounterDataAvailable", () ->
                tabCounterSubject.observe().map(data -> data != null)
        );
    }

    /**
     * True exactly while dashSubject holds data; it gates the ADRS threshold command.
     */
    @NonNull
    private Observable<Boolean> observeDashAvailable() {
        return observableCache.getOrCreate("ConsumableOrderingModalViewViewModel.amazonDashSettingsAvailable", () ->
                dashSubject.observe().map(data -> data != null)
        );
    }

    /**
     * Resolves the string at once and wraps it in a one-value stream, so the text is fixed when
     * the cell is built and does not follow later resource changes.
     */
    private Observable<String> observeString(@StringRes int stringId) {
		return Observable.just(stringResolver.getString(stringId));
    }
}
