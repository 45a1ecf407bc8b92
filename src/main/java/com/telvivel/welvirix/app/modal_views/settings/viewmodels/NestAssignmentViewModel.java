/*
 * Backs a modal that shows each home appliance of an account with the household it has in the nest
 * account, and lets the user change that household. createSettingItems rebuilds one button row per
 * appliance each time the account's appliance list emits; each row's value text observes a
 * property in householdCache, keyed by the appliance's getCategory value. initialize refreshes the
 * account and passes each result to updateHouseholdCache, which updates, adds or drops those
 * properties. Tapping a row posts a list dialog over the sorted households plus a null entry, and
 * the choice goes to RestClient as an assignment or, for null, a removal.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.AccountUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NestAssignmentViewModel extends BaseSettingsViewModel {

    /**
     * Maps each appliance key to an observable household property that its row reads; entries are
     * put and removed while holding this map's own lock.
     */
    @NonNull
    private final Map<String, BaseProperty<NestHousehold>> householdCache = MapUtils2.mapOf();
    private final RestClient restClient;
    private final EventBus eventBus;
    private final NestAccount appliances;
    private final Account account;

    public NestAssignmentViewModel(
            final Context context,
            final ResourceHelper resources,
            final RestClient restClient,
            final EventBus eventBus,
            final NestAccount appliances,
            final Account account) {
        super(context, resources);

        this.restClient = restClient;
        this.eventBus = eventBus;
        this.appliances = appliances;
        this.account = account;
    }

    /**
     * Builds the dialog list from copyList over the primary entries, drops null entries, and sorts
     * the rest by name ignoring case.
     */
    private List<NestHousehold> loadHouseholds() {
        final List<NestHousehold> results = CollectionUtils.copyList(this.appliances.getPrimaryEntries());
        CollectionUtils.filter(results, Objects::nonNull);
        Collections.sort(results, new Comparators.NameIgnoreCaseComparator());
        return results;
    }

    private String householdName(final NestHousehold item) {
        // Null stands for no household and gets the not-in-household text; this labels both the
        // extra null row in the dialog and rows of unassigned appliances.
        return item != null ? item.getName() : this.resources.getString(R.string.settings_nest_not_in_nest_household_title);
    }

    private void assignHousehold(final String applianceId, final NestHousehold oldHousehold, final NestHousehold newHousehold) {
        // A null choice removes the appliance from the household it had when the dialog opened,
        // which may itself be null; a non-null choice is sent as an assignment even if it is the
        // current household.
        if (newHousehold != null) {
            this.restClient.setNestHousehold(newHousehold, applianceId);
        } else {
            this.restClient.removeApplianceFromNestHousehold(oldHousehold, applianceId);
        }
    }

    private Observable openHouseholdDialog(final HomeAppliance2 appliance, final String applianceId, final Func1<NestHousehold, String> nameSelector) {
        final List<NestHousehold> households = loadHouseholds();
        // A null entry stands for "not in any household"
        households.add(null);
        // The current assignment is read once when the dialog opens; it marks the selected row and
        // is captured by the action as the old household for a removal.
        final NestHousehold oldAssignment = appliance.getNestHousehold();
        final Action1<NestHousehold> assignAction = selectedHousehold -> assignHousehold(applianceId, oldAssignment, selectedHousehold);
        final ListControlDialogViewModel2<NestHousehold> itemDialog
                = new ListControlDialogViewModel2<>(
                        this.resources,
                        this.eventBus,
                        Observable.just(appliance.getAlias()),
                        Observable.just(null),
                        new ValueProperty<>(households),
                        nameSelector,
                        Observable.just(oldAssignment),
                        assignAction);
        this.eventBus.post(new ShowControlDialogEvent(itemDialog));
        // The dialog is shown as a side effect; the command result is an empty observable.
        return Observable.empty();
    }

    private SimpleButtonItemViewModel buildMappingItem(final HomeAppliance2 appliance) {
        // The getCategory value is used both as the cache key for the row text and as the
        // appliance id handed to RestClient.
        final String applianceId = appliance.getCategory();
        final Func1<NestHousehold, String> nameSelector = this::householdName;
        final ObservableStateSource assignAction = new ObservableStateSource(
                () -> openHouseholdDialog(
                        appliance, applianceId, nameSelector));
        // observeHousehold adds an empty property if the cache has no entry yet, so the row can
        // subscribe before updateHouseholdCache has run.
        final Observable<String> currentHousehold = this.observeHousehold(applianceId).map(nameSelector);
        final SimpleButtonItemViewModel mappingItem = new SimpleButtonItemViewModel(
                CollectionUtils.listOf(),
                appliance.getAliasObservable(),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                currentHousehold,
                assignAction,
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_nest_ApplianceHouseholdMappingItem,
                null);
        return mappingItem;
    }

    private void updateHouseholdCache(final List<HomeAppliance2> appliances) {
        final List<String> visited = CollectionUtils.listOf();
        synchronized (this.householdCache) {
            // A cached property is set only when the household differs from its current value, so
            // unchanged rows get no new value; an appliance with no entry yet gets a new property
            // holding its household.
            for (final HomeAppliance2 appliance : CollectionUtils.copyList(appliances)) {
                final String category = appliance.getCategory();
                final NestHousehold household = appliance.getNestHousehold();
                visited.add(category);
                if (this.householdCache.containsKey(category)) {
                    final BaseProperty<NestHousehold> cached = this.householdCache.get(category);
                    if (!ObjectUtils.isEqual(household, cached.get())) {
                            cached.set(household);
                        }
                } else {
                    this.householdCache.put(category, new ValueProperty<NestHousehold>(household));
                }
            }
            // Drop cached entries of appliances that are no longer present
            for (final Iterator<String> keys = this.householdCache.keySet().iterator(); keys.hasNext(); ) {
                final String category = keys.next();
                if (!visited.contains(category)) {
                    // Removal goes through the iterator so that keys can be dropped while the key
                    // set is being walked.
                    keys.remove();
                }
            }
        }
    }

    private void onAccountLoaded(final Account result) {
        this.updateHouseholdCache(result.getAppliances());
    }

    @Override
    public void initialize() {
        // Each refreshed account is routed into updateHouseholdCache, which then updates the row
        // texts through the cached properties.
        this.subscriptions.subscribeBinding(
                AccountUtils.refreshAccount(this.account),
                this::onAccountLoaded);
    }

    private List<SettingItem2> buildMappingItems(final List<HomeAppliance2> appliances) {
        // Sorts the emitted list in place by name, which fixes the row order, before mapping each
        // appliance to a row.
        Collections.sort(appliances, new Comparators.NameComparator());
        final List<SettingItem2> items = CollectionUtils.listOf();
        items.addAll(
                CollectionUtils.map(
                        CollectionUtils.copyList(appliances),
                        this::buildMappingItem));
        return items;
    }

    @Override
    public Observable<List<SettingItem2>> createSettingItems() {
        // Every emission of the appliance list rebuilds all rows; the household shown in each row
        // comes from the cache rather than from this list.
        return this.account
                .observeHomeAppliances()
                .map(this::buildMappingItems);
    }

    private Observable<NestHousehold> observeHousehold(@NonNull final String applianceId) {
        // The unlocked check skips the lock once an entry exists, and the second check inside the
        // lock keeps two callers from both putting a new property for the same key.
        if (!this.householdCache.containsKey(applianceId)) {
            synchronized (this.householdCache) {
                if (!this.householdCache.containsKey(applianceId)) {
                    this.householdCache.put(applianceId, new ValueProperty<NestHousehold>());
                }
            }
        }
        return this.householdCache.get(applianceId).observe();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueEmpty.INSTANCE);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.nest_assignments_modal_view_close_button_text));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_nest_household_specific_assignment_label_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueEmpty.INSTANCE);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.nest_assignments_modal_view_close_button_text));
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }
}
