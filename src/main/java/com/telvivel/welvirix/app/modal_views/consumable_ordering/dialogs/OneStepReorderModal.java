/*
 * Builds the rows of the one-step consumable re-ordering modal. Which rows appear depends on two
 * reactive checks: whether one-step ordering is available and whether the automatic-reordering
 * integration is available. On construction it resolves the appliance through the module manager
 * and requests the ordering partners for haIdentifier and the appliance brand. The result lands in
 * the partners field, or the error in loadError, and createSettingItems combines both with the
 * availability checks into a list that is rebuilt on every change. Partner rows pass the chosen
 * partner to the ConsumableOrderingModalViewModel navigator and run its next action, and the retry
 * commands request the partners again. Two boolean observables hold the expand state: toggle rows
 * flip them and the detail rows observe them.
 */
package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;

import com.bumptech.glide.Glide;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.installation.integrated_services_pairing.amazon_dash_pairing.AmazonDashPairingStepsActivity;
import com.telvivel.welvirix.app.modal_views.ModalViewNavigator;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsModal;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Consumable;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.settings.amazondash.LegalDocumentOpener;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ActionSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingsItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;
import com.telvivel.welvirix.app.util.AccountHelper;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static reactive.bindings.property.BaseObservable.create;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

/**
 * 1-step re-order functionality modal.
 */
public class OneStepReorderModal extends SettingsModal {

    private static final Logger LOG = LoggerFactory.getLogger(OneStepReorderModal.class);
    /**
     * Passed as the first argument of the partner request in loadPartners.
     */
    private static final String orderMode = "oneStep";
    private final ServiceApi restClient;
    private final EventBus eventBus;
    private final ModuleManager applianceManager;
    private final String haIdentifier;
    @Nullable
    private HomeAppliance2 homePrilaBex;
    /**
     * Holds no value until a partner request succeeds. Each success replaces the whole list.
     */
    private final ObservableValue<List<OrderingPartner>> partners = create();
    /**
     * Expanded state of the additional-information block. The TOS and DPT rows take it as their
     * visibility, and its toggle row flips it. It starts false, so get() in the toggle never
     * unboxes null.
     */
    private final ObservableValue<Boolean> detailsExpanded = create(false);
    /**
     * A null value means no error. loadPartners clears it before each request, and the fail
     * callback sets it, which shows the error row and the retry buttons.
     */
    private final ObservableValue<ServiceError> loadError = create();
    /**
     * Expanded state of the DPT info block in the integration section. It is shared with the
     * navigator's TOS and DPT settings rows.
     */
    private final ObservableValue<Boolean> dptExpanded = create(false);
    private final String applianceId;
    private final Account settingsDao;
    /**
     * Opens the legal documents for the "IntegratedServices.ers" key. The TOS row calls open(true)
     * and the DPT row calls open(false).
     */
    private final LegalDocumentOpener settingsHelper;

    public OneStepReorderModal(Context context, ResourceHelper resources, ServiceApi restClient, EventBus eventBus,
                               FileStorage fileStorage, PermissionService permissionManager,
                               ModuleManager applianceManager, Account settingsDao, String haIdentifier,
                               String applianceId) {

        super(context, resources);
        this.restClient = restClient;
        this.eventBus = eventBus;
        this.applianceManager = applianceManager;
        this.haIdentifier = haIdentifier;
        this.settingsDao = settingsDao;
        this.applianceId = applianceId;
        settingsHelper = new LegalDocumentOpener(resources, restClient, eventBus, fileStorage,
                settingsDao, permissionManager, "IntegratedServices.ers");

        // Called last so that restClient, haIdentifier and applianceId are already assigned when
        // loadPartners reads them.
        initialize();
    }

    private void initialize() {
        // Must come before loadPartners, which skips the request while homePrilaBex is null.
        homePrilaBex = findHomePrilaBex();

        loadPartners();
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_cancel_button));
    }

    public Observable<Boolean> isTitleVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_title));
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_retry_button));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        // The retry button is visible only while loadError holds an error, and it hides again as
        // soon as a retry clears it.
        return hasLoadError();
    }

    @Override
    public Command rightButtonCommand() {
        return createRetryAction();
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The bottom buttons bar is shown only on tablets. On phones the navigation bar buttons
        // serve instead.
        return Observable.just(DeviceInfo.isTablet(context));
    }

    @NonNull
    public Observable<String> getBottomLeftButtonText() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_cancel_button));
    }

    @NonNull
    public Observable<Boolean> isBottomLeftButtonVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_modal_retry_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        // Mirrors rightButtonVisible, so the fallback primary button is also a retry shown only on
        // error.
        return hasLoadError();
    }

    @NonNull
    @Override
    public Command getRightActionFallback() {
        return createRetryAction();
    }

    public Observable<Boolean> isHeadlineVisible() {
        return Observable.just(true);
    }

    public Observable<String> getHeadline() {
        return Observable.just(resources.getString(R.string.easy_reordering_service_registration_partner_selection_headline));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {

        // combineLatest emits only after each of the four sources has emitted once. After that it
        // rebuilds the full list whenever any source changes. For example, with ordering
        // available, no error and two partners, the list holds the one-step item, two partner
        // rows, the additional-info, TOS and DPT rows: six items. If integration is also
        // available, a separator row and five integration rows follow, making twelve.
        return Observable.combineLatest(partners.observe(), loadError.observe(), isOrderingAvailable(),
                isIntegrationAvailable(),
                (partners, loadError, orderingAvailable, integrationAvailable) -> {

                    List<SettingItemInfo> items = listOf();
                    ConsumableOrderingModalViewModel orderingView = getOrderingView();
                    // The navigator is read each time a list is built. Without a
                    // ConsumableOrderingModalViewModel the list is empty and stays empty until a
                    // source emits again.
                    if (orderingView == null) return items;

                    if (orderingAvailable) {
                        items.add(createOneStepReorderingItem());

                        // An error takes precedence: it replaces the partner rows and the info,
                        // TOS and DPT rows. An empty or missing partner list leaves only the
                        // one-step item.
                        if (loadError != null) {
                            items.add(createLoadErrorItem());
                        } else if (partners != null && partners.size() > 0) {
                            for (OrderingPartner p : partners) {
                                items.add(new ActionSettingItemImpl(listOf(),
                                        loadPartnerIcon(p.getPartnerIconUrl()), Observable.just(p.getDescription()),
                                        Observable.just(true),
                                        Observable.just(true),
                                        Observable.just("+"),
                                        createPartnerSelectionAction(p), SettingItem2.ItemStyle.LIGHT, R.id.setting_consumable_order2));
                            }
                            items.add(createAdditionalInfoItem());
                            items.add(createTosItem());
                            items.add(createDptItem());
                        }
                    }
                    // A gray IntegerValueItem is placed between the ordering and integration
                    // sections only when both are shown.
                    if (orderingAvailable && integrationAvailable) {
                        items.add(new IntegerValueItem(listOf(), Observable.just(resources.getColor(R.color.gray4)),
                                Observable.just(true), 0));
                    }
                    if (integrationAvailable) {
                        items.add(createAutomaticReorderingItem());
                        items.add(createDashPairingItem());
                        items.add(createDptInfoItem());
                        // Both navigator-provided rows observe dptExpanded, so the DPT info toggle
                        // below shows and hides them.
                        items.add(orderingView.createTosSettings(dptExpanded.observe()));
                        items.add(orderingView.createDptSettings(dptExpanded.observe()));
                    }
                    return items;
                });
    }

    @Nullable
    private ConsumableOrderingModalViewModel getOrderingView() {
        // Returns null when there is no reference or its referent is gone, since instanceof is
        // false for null.
        if (navigatorRef == null) return null;
        ModalViewNavigator modal = navigatorRef.get();
        return (modal instanceof ConsumableOrderingModalViewModel) ? (ConsumableOrderingModalViewModel) modal : null;
    }

    /**
     * Load a partner icon.
     */
    @NonNull
    private Observable<Drawable> loadPartnerIcon(String url) {

        // Returns at once with an observable that holds no value yet. The drawable is set later
        // from the executor thread.
        ObservableValue<Drawable> observable = create();

        Application.getExecutor().execute(new InterruptibleTask(() -> {
            try {
                // submit().get() blocks until Glide finishes, which is why this runs on the
                // executor. Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the
                // image is loaded unscaled.
                Drawable drawable = Glide
                        .with(context)
                        .load(url)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                observable.set(drawable);
            } catch (InterruptedException | ExecutionException e) {
                // On failure or interruption the stack trace is only printed. The observable never
                // receives a drawable, so the partner row keeps no icon.
                e.printStackTrace();
            }
        }));
        return observable.observe();
    }

    /**
     * Whether ordering is available at all.
     */
    @NonNull
    private Observable<Boolean> isOrderingAvailable() {

        // Stays false when the manager, applianceId, module or appliance data is missing. The
        // module is looked up again here rather than reusing homePrilaBex.
        Observable<Boolean> isOrderAvailable = Observable.just(false);

        if (applianceManager != null && !TextUtils.isEmpty(applianceId) ) {
            HomeApplianceModule module = applianceManager.getApplianceModuleById(applianceId);
            if (module != null) {
                HomeAppliance2 data = module.getHomePrilaBex();
                if (data != null) {
                    // True only while both the account's consumable-ordering flag and the
                    // consumable's one-step partner flag are true.
                    isOrderAvailable = Observable.combineLatest(settingsDao.observeConsumableOrderingEnabled(),
                            hasPartnerSetting(data), (isAvailable, hasPartner) -> isAvailable && hasPartner);
                }
            }
        }

        return isOrderAvailable;
    }

    @NonNull
    private Observable<Boolean> hasPartnerSetting(HomeAppliance2 data) {
        // switchMap drops the previous consumable's subscription on each new list and follows the
        // flag of the first consumable whose code equals haIdentifier. If no code matches, it
        // emits false.
        return data.observeConsumables().switchMap(list -> {
            Consumable entry = CollectionUtils.findFirst(list, c -> haIdentifier.equals(c.getCode()));
            if (entry != null) {
                return entry.observeOneStepPartnerAvailable();
            }
            return Observable.just(false);
        });
    }

    /**
     * Creates 1-step re-ordering item.
     */
    @NonNull
    private SettingItemInfo createOneStepReorderingItem() {
        // An anonymous subclass overrides only the title style and keeps everything else from
        // DetailItem.
        return new DetailItem(listOf(), Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_title)),
                Observable.just((Drawable) null), Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_description)),
                Observable.just(true), Observable.just(true), R.id.setting_consumable_order) {

            @Override
            public int getTitleStyle() {
                return R.style.font_roboto_regular_15;
            }
        };
    }

    /**
     * Create 1-step re-ordering partner selection action for the given partner.
     */
    @NonNull
    private Command createPartnerSelectionAction(OrderingPartner partner) {
        return new ActionCommand(param -> {
            // Does nothing when the partner is null or the navigator is not the ordering view
            // model. The partner is stored before nextAction runs, so the next step sees the
            // selection.
            if (partner != null && navigatorRef != null) {
                ModalViewNavigator modal = navigatorRef.get();
                if (modal instanceof ConsumableOrderingModalViewModel) {
                    ConsumableOrderingModalViewModel orderingModal = (ConsumableOrderingModalViewModel) modal;
                    orderingModal.setOrderingPartner(partner);
                    orderingModal.nextAction()
                            .execute();
                }
            }
            return null;
        });
    }

    /**
     * Creates 1-step re-ordering additional information label item.
     */
    @NonNull
    private SettingItemInfo createAdditionalInfoItem() {
        return new SettingItemBase(listOf(),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_additional_information_title)),
                Observable.just((Drawable) null), Observable.just((String) null), Observable.just(true),
                Observable.just(true),
                getAdditionalInfoToggleText(), createAdditionalInfoToggleAction(), SettingItem2.ItemStyle.TRANSPARENT, 0);
    }

    /**
     * Creates the additional info toggle text which changes with the details expanded state.
     */
    @NonNull
    private Observable<String> getAdditionalInfoToggleText() {
        // Maps the expanded flag to a label: true shows the "hide" text and false shows the "show"
        // text.
        return detailsExpanded.observe().map(b -> resources.getString(b ?
                        R.string.easy_reordering_service_one_step_reordering_additional_information_hide_button_title :
                        R.string.easy_reordering_service_one_step_reordering_additional_information_show_button_title));
    }

    /**
     * Creates the action command for the details visibility toggle button.
     */
    @NonNull
    private Command createAdditionalInfoToggleAction() {
        return new ActionCommand(param -> {
            // A flip is enough because the value starts as false and is never set to null.
            detailsExpanded.set(!detailsExpanded.get());
            return Observable.empty();
        });
    }

    /**
     * Creates the terms of service item.
     */
    @NonNull
    private SettingItemInfo createTosItem() {
        ActionCommand action = new ActionCommand(() -> {
            settingsHelper.open(true);
            return Observable.empty();
        });

        // Visibility follows detailsExpanded, so this row appears only after the additional-info
        // toggle is pressed.
        return new SettingItemBase(listOf(),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_tos_title)),
                Observable.just((Drawable) null),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_tos_description)),
                Observable.just(true), detailsExpanded.observe(),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_show_tos_button_title)),
                action, SettingItem2.ItemStyle.EXTERNAL_LINK, 0);
    }

    /**
     * Creates the DPT item.
     */
    @NonNull
    private SettingItemInfo createDptItem() {
        ActionCommand action = new ActionCommand(() -> {
            settingsHelper.open(false);
            return Observable.empty();
        });

        // Like the TOS row, it is visible only while detailsExpanded is true, but it opens the
        // document with open(false).
        return new SettingItemBase(listOf(),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_dpt_title)),
                Observable.just((Drawable) null),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_dpt_description)),
                Observable.just(true), detailsExpanded.observe(),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_show_dpt_button_title)),
                action, SettingItem2.ItemStyle.EXTERNAL_LINK, 0);
    }

    /**
     * Creates the load error label item.
     */
    @NonNull
    private SettingItemInfo createLoadErrorItem() {
        // Its visibility is bound to hasLoadError, so the row hides itself once a retry clears the
        // error, even before the list rebuilds.
        return new DescriptionItem(listOf(), getLoadErrorText(), Observable.just(true),
                hasLoadError(), Observable.just(resources.getDrawableById(R.drawable.error_mark_icon)),
                Observable.just(resources.getColor(R.color.blue3)), Observable.just(R.style.font_roboto_light_15), 0);
    }

    /**
     * The error text is the load error's message, with the default text set as its description,
     * or the default text if there is no load error.
     */
    @NonNull
    private Observable<String> getLoadErrorText() {
        return loadError.observe().map(error -> {
            String defaultMessage = resources.getString(R.string.easy_reordering_service_registration_partner_selection_partner_loading_failed_error_text);
            if (error != null) {
                // This writes into the ServiceError held by loadError on every emission before its
                // message is read.
                error.setDescription(defaultMessage);
                defaultMessage = error.getMessage();
            }
            return defaultMessage;
        });
    }

    /**
     * Observable to only return whether we have a load error.
     */
    @NonNull
    private Observable<Boolean> hasLoadError() {
        return loadError.observe().map(error -> error != null);
    }

    /**
     * Returns the command to retry loading the partners.
     */
    @NonNull
    private Command createRetryAction() {
        return new ActionCommand(param -> {
            // Reloading clears loadError first. That hides the error row and the retry button
            // while the new request is pending.
            loadPartners();
            return null;
        });
    }

    @Nullable
    private HomeAppliance2 findHomePrilaBex() {
        if (applianceManager != null) {
            HomeApplianceModule module = applianceManager.getApplianceModuleById(applianceId);
            if (module != null) {
                return module.getHomePrilaBex();
            }
        }
        return null;
    }

    /**
     * Initiates a data load operation to fetch partners available for 1-step re-orders.
     */
    private void loadPartners() {
        // The old partner list is not cleared. If partners already held a list, it shows again
        // until the new result arrives.
        loadError.set(null);

        if (homePrilaBex != null) {
            Promise<List<OrderingPartner>, ServiceError, Float> promise = restClient.requestStringTriple(
                    orderMode, haIdentifier, homePrilaBex.getBrand());
            // The success callback writes the list into partners and the fail callback writes the
            // ServiceError into loadError. Both fields feed createSettingItems.
            promise.done(PartnersDoneCallback.create(partners)).fail(PartnersFailCallback.create(loadError));
        }
    }

    /**
     * Whether the automatic re-ordering items are shown: the identifier check, the ADRS setting
     * and the integration feature toggle must all be true.
     */
    @NonNull
    private Observable<Boolean> isIntegrationAvailable() {
        // The identifier check is evaluated once and wrapped as a constant. The ADRS setting and
        // the feature toggle can change while the modal is open.
        return Observable.combineLatest(Observable.just(ConsumableOrderingModalViewModel.isDishwasherTabs(haIdentifier)),
                AccountHelper.observeAdrsEnabled(settingsDao),
                FeatureToggles.observeFeature(resources, "FeatureToggle.Easy_Reorder_Service.ADRS.Integration").observe(),
                (isDtHaIdentifier, adrsEnabled, integrationEnabled) ->
                        isDtHaIdentifier && adrsEnabled && integrationEnabled);
    }

    /**
     * Creates automatic re-ordering item.
     */
    @NonNull
    private SettingItemInfo createAutomaticReorderingItem() {
        return new DetailItem(listOf(), Observable.just(resources.getString(R.string.easy_reordering_service_automatic_reordering_title)),
                Observable.just((Drawable) null), Observable.just(resources.getString(R.string.easy_reordering_service_automatic_reordering_description)),
                Observable.just(true), Observable.just(true), 0) {

            @Override
            public int getTitleStyle() {
                return R.style.font_roboto_regular_15;
            }
        };
    }

    /**
     * Creates the Amazon Dash pairing item.
     */
    private InfoSettingsItem createDashPairingItem() {
        return new ActionSettingItemImpl(listOf(), Observable.just(resources.getDrawableById(R.drawable.integrated_service_amazondash_icon)),
                Observable.just(resources.getString(R.string.settings_adrs_appliance_status_cell_description)),
                Observable.just(true), Observable.just(true), Observable.just("+"),
                createDashPairingAction(), SettingItem2.ItemStyle.LIGHT, R.id.setting_consumable_order2);
    }

    @NonNull
    private Command createDashPairingAction() {
        return new ActionCommand(() -> {
            // The intent for the Dash pairing steps screen is built with this appliance's id.
            final Intent intent = AmazonDashPairingStepsActivity.createIntent(context, applianceId);
            // The modal reports its dismissal before the NavigationArg carrying the intent is
            // posted on the event bus.
            reportDismissal();
            eventBus.post(new NavigationArg(intent));
            return null;
        });
    }

    @NonNull
    private SettingItemInfo createDptInfoItem() {
        // Integration-section counterpart of the additional-info row. It reuses the same title but
        // is toggled through dptExpanded.
        return new SettingItemBase(listOf(),
                Observable.just(resources.getString(R.string.easy_reordering_service_one_step_reordering_additional_information_title)),
                Observable.just((Drawable) null), Observable.just((String) null), Observable.just(true),
                Observable.just(true),
                getDptInfoToggleText(), createDptInfoToggleAction(), SettingItem2.ItemStyle.TRANSPARENT, 0);
    }

    /**
     * Creates the DPT info toggle text which changes with the info expanded state.
     */
    @NonNull
    private Observable<String> getDptInfoToggleText() {
        return dptExpanded.observe().map(b -> resources.getString(b ?
                        R.string.easy_reordering_service_one_step_reordering_additional_information_hide_button_title :
                        R.string.easy_reordering_service_one_step_reordering_additional_information_show_button_title));
    }

    /**
     * Creates the action command for the DPT info visibility toggle button.
     */
    @NonNull
    private Command createDptInfoToggleAction() {
        return new ActionCommand(param -> {
            // Flipping is enough here too: dptExpanded starts as false and is never set to null.
            dptExpanded.set(!dptExpanded.get());
            return Observable.empty();
        });
    }
}
