/*
 * Builds the list of home appliances for the account held in accountProperty: a header and one
 * manage button per real appliance, then a header and one remove button per demo appliance.
 * getSettingItems switches to the newest account and rebuilds the whole list on every
 * appliance-list emission. Each header hides itself through its own visibility stream when its
 * group is empty. The buttons act only by posting events on the greenrobot EventBus: manage opens
 * a settings modal for the appliance, and remove opens a deregister confirmation dialog carrying
 * analytics data from the appliance model repository.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.account;

import android.graphics.drawable.Drawable;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.BaseProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsModalViewModel;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.DeregisterHomeApplianceAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.HomeApplianceGroupKt;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import app.presence.ObservableStateSource;

public class AccountSettingsViewModel implements ContentSettingsViewModel {

    private final Context context;
    private final ResourceHelper resourceHelper;
    private final EventBus eventBus;
    private final RestClient restClient;
    private final BaseProperty<Account> accountProperty;
    private final DaoManager daoManager;
    private final TrackActionUC trackAction;
    /**
     * Filter chips passed to every item built here, so all of the items appear under the same
     * filters.
     */
    private final List<ValueItemViewModel> filters;
    /**
     * Shared enabled flag handed to every button item and to the settings modal.
     */
    private final Observable<Boolean> enabled;
    @NonNull
    private final HomeApplianceModelRepo applianceModelRepo;

    /**
     * Built once in the constructor and placed at the top of every rebuilt list, unlike the demo
     * header, which buildSettingItems creates anew each time.
     */
    private final SettingItem2 realAppliancesHeader;

    public AccountSettingsViewModel(Context context, ResourceHelper resourceHelper, EventBus eventBus, RestClient restClient, BaseProperty<Account> accountProperty, DaoManager daoManager, TrackActionUC trackAction, List<ValueItemViewModel> filters, Observable<Boolean> enabled, @NonNull HomeApplianceModelRepo applianceModelRepo) {
        this.context = context;
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
        this.restClient = restClient;
        this.accountProperty = accountProperty;
        this.daoManager = daoManager;
        this.trackAction = trackAction;
        this.filters = filters;
        this.enabled = enabled;
        this.applianceModelRepo = applianceModelRepo;

        realAppliancesHeader = createRealAppliancesHeader();
    }

    private Observable<List<HomeAppliance2>> getAppliances(Account account) {
        // A missing account counts as having no appliances, which hides both headers.
        if (account == null) {
            return Observable.just(CollectionUtils.listOf());
        } else {
            return account.observeHomeAppliances();
        }
    }

    private SettingItem2 createDemoAppliancesHeader() {
        // switchMap drops the previous account's appliance stream when the account changes; the
        // header is visible only while at least one demo appliance exists.
        Observable<Boolean> visible = accountProperty.observe().switchMap(this::getAppliances).map(AccountSettingsViewModel::hasDemoAppliances);
        return new HeaderItemViewModel(filters, Observable.just(resourceHelper.getString(R.string.settings_my_appliances_demo_appliances_section_label)), Observable.just((Drawable) null), visible);
    }

    private SettingItem2 createRealAppliancesHeader() {
        // Works like the demo header but is true while any non-demo appliance exists; with an
        // empty list, both any checks give false.
        Observable<Boolean> visible = accountProperty.observe().switchMap(this::getAppliances).map(AccountSettingsViewModel::hasRealAppliances);
        return new HeaderItemViewModel(filters, Observable.just(resourceHelper.getString(R.string.settings_my_appliances_real_appliances_section_label)), Observable.just((Drawable) null), visible);
    }

    private List<SettingItem2> buildSettingItems(@Nullable List<HomeAppliance2> appliances) {
        List<SettingItem2> items = CollectionUtils.listOf();
        items.add(realAppliancesHeader);
        List<HomeAppliance2> realHomeAppliances = CollectionUtils.listOf();
        List<HomeAppliance2> demoHomeAppliances = CollectionUtils.listOf();
        if (appliances != null) {
            if (!appliances.isEmpty()) {
                // Sorts the given list in place with NameComparator, so the emitted list itself is
                // reordered and both groups come out in that order.
                Collections.sort(appliances, new Comparators.NameComparator());
                // Splits the appliances by the demo flag. Example: sorted [A real, B demo, C real]
                // gives [real header, A, C, demo header, B].
                for (HomeAppliance2 homeAppliance : appliances) {
                    if (homeAppliance.getDemo()) {
                        demoHomeAppliances.add(homeAppliance);
                    } else {
                        realHomeAppliances.add(homeAppliance);
                    }
                }
            }
        }

        // Both headers are always added; they stay in the list even when their group is empty and
        // rely on their visibility stream to hide.
        items.addAll(CollectionUtils.map(realHomeAppliances, h -> createRealApplianceItem(h)));
        items.add(createDemoAppliancesHeader());
        items.addAll(CollectionUtils.map(demoHomeAppliances, h -> createDemoApplianceItem(h)));
        return items;
    }

    private static Boolean hasDemoAppliances(List<HomeAppliance2> appliances) {
        return CollectionUtils.any(appliances, (h) -> h.getDemo());
    }

    private static Boolean hasRealAppliances(List<HomeAppliance2> appliances) {
        return CollectionUtils.any(appliances, h -> isRealAppliance(h));
    }

    private static Boolean isRealAppliance(HomeAppliance2 h) {
        return !h.getDemo();
    }

    private Observable loadSettingItems(Account account) {
        if (account == null) {
            // Without an account the list holds only the two headers, and both are hidden.
            return Observable.just(CollectionUtils.<HomeAppliance2>listOf()).map(a -> buildSettingItems(a));
        } else {
            return account.observeHomeAppliances().map(a -> buildSettingItems(a));
        }
    }

    private Observable openSettingsModal(HomeAppliance2 homeAppliance) {
        // The modal gets the account that is current at click time, the shared enabled flag and
        // the appliance model looked up by category.
        eventBus.post(new ShowModalViewEvent(new ModalViewSequence(CollectionUtils.<ModalView>listOf(new SettingsModalViewModel(context, resourceHelper, restClient, homeAppliance, accountProperty.get(), eventBus, daoManager, trackAction, enabled, applianceModelRepo.getApplianceModel(homeAppliance.getCategory()))))));
        // Returns an empty Observable; the only effect is the posted event.
        return Observable.empty();
    }

    private SimpleButtonItemViewModel createRealApplianceItem(HomeAppliance2 homeAppliance) {
        // The title follows the appliance alias, and the icon is the small group icon tinted with
        // the theme color; there is no description.
        return new SimpleButtonItemViewModel(filters,
                homeAppliance.getAliasObservable(),
                Observable.just(DrawableUtils.applyTintSafely(resourceHelper.getSmallIcon(HomeApplianceGroupKt.toHomeApplianceGroup(homeAppliance)), resourceHelper.getThemeColor(R.attr.onBackgroundColor1))),
                Observable.just((String) null),
                enabled,
                Observable.just(true),
                Observable.just(resourceHelper.getString(R.string.settings_my_appliances_real_appliances_manage_button_title)),
                new ObservableStateSource(() -> openSettingsModal(homeAppliance)),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_manage_home_appliance,
                null);
    }

    private SimpleButtonItemViewModel createDemoApplianceItem(HomeAppliance2 homeAppliance) {
        // Same as createRealApplianceItem except for the remove label, the remove action and the
        // element id.
        return new SimpleButtonItemViewModel(filters,
                homeAppliance.getAliasObservable(),
                Observable.just(DrawableUtils.applyTintSafely(resourceHelper.getSmallIcon(HomeApplianceGroupKt.toHomeApplianceGroup(homeAppliance)), resourceHelper.getThemeColor(R.attr.onBackgroundColor1))),
                Observable.just((String) null),
                enabled,
                Observable.just(true),
                Observable.just(resourceHelper.getString(R.string.settings_my_appliances_demo_appliances_remove_button_title)),
                createRemoveStateSource(homeAppliance),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_remove_paired_ha,
                null);
    }

    private ObservableStateSource createRemoveStateSource(HomeAppliance2 homeAppliance) {
        return new ObservableStateSource(() -> removeHomeAppliance(homeAppliance));
    }

    private Observable removeHomeAppliance(HomeAppliance2 homeAppliance) {
        // The alias falls back to an empty string when null. The dialog's callback does nothing,
        // and tracking uses the Tap.RemoveAppliance action with the context built below.
        DeregisterHomeApplianceAlertDialogData data = new DeregisterHomeApplianceAlertDialogData(true, false, homeAppliance.getCategory(), () -> doNothing(), "Tap.RemoveAppliance", createTrackingContext(homeAppliance), homeAppliance.getAlias() == null ? "" : homeAppliance.getAlias());
        eventBus.post(new ShowAlertDialogEvent(data));
        return null;
    }

    private Map<String, Object> createTrackingContext(HomeAppliance2 homeAppliance) {
        // Looked up by category; when no model is found, only the section key is sent.
        ApplianceModel applianceModel = applianceModelRepo.getApplianceModel(homeAppliance.getCategory());
        Map<String, Object> context = new HashMap<>();
        if (applianceModel != null) {
            // Copies the analytics map so that the put below does not change the provider's map.
            context = new HashMap<>(applianceModel.getAnalyticsDataProvider().toAnalyticsMap());
        }
        // Added last, so it overrides any APP_SECTION1 entry taken from the analytics map.
        context.put("APP_SECTION1", "MyHomeAppliances");
        return context;
    }

    private static Unit doNothing() {
        return null;
    }

    @Override
    public void shutdown() {

    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // Emits a fresh list for each account change and for each appliance-list emission of the
        // current account.
        return accountProperty.observe().switchMap(this::loadSettingItems);
    }
}
