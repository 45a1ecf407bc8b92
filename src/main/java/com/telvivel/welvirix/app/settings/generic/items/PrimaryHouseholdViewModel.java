/*
 * Settings entry for choosing the primary household of a NestAccount and assigning each account
 * appliance to a household. getOptions and select share a name-sorted list of the account's
 * primary entries, and select sends a household flag carrying the expanded field. getExtraItems
 * builds one NestAssignmentItemViewModel per account appliance, keyed by category and reused
 * across emissions. Its streams come from observeHouseholds and observeAccount, which re-emit the
 * same account object when the account, any household, any household member or any appliance
 * reports a change.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import androidx.core.util.Pair;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsEnumExpandableListItem;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import app.events.Event2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.FuncN;

public class PrimaryHouseholdViewModel extends AbstractSettingCell implements TextInputSettingItem {

    private final int householdId = R.id.setting_nest_primary_house_hold;
    private final NestAccount households;
    protected final ServiceApi service;
    /**
     * Plain field set from outside through setExpanded and sent by select; it is separate from
     * expandedState, which drives the button text.
     */
    private boolean expanded = false;
    /**
     * Assignment rows keyed by appliance category, so an appliance keeps the same row object
     * across emissions.
     */
    private final Map<String, NestAssignmentItemViewModel> expandedItems = MapUtils.mapOf();
    private final ObservableValue<Boolean> expandedState = new BaseObservable<>(false);



    public PrimaryHouseholdViewModel(Context context, ResourceHelper appCommon, NestAccount households, ServiceApi service) {
        super(context, appCommon);
        this.households = households;
        this.service = service;
        title.set(appCommon.getString(R.string.settings_nest_primary_household_title));
        description.set(appCommon.getString(R.string.settings_nest_primary_household_description));
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public ObservableValue<Boolean> getExpandedState() {
        return this.expandedState;
    }

    @Override
    public Observable<String> observeExpandButtonText() {
        return expandedState.observe().map(expanded -> resources.getString(expanded ? R.string.settings_nest_household_expand_button_selected_title : R.string.settings_nest_household_expand_button_title));
    }

    @Override
    public String getExtraText() {
        return resources.getString(R.string.settings_nest_household_specific_assignment_label_title);
    }

    @Override
    public Observable<String> getSelectedText() {
        // With no primary entry the selected text is null.
        return observeHouseholds().map(households -> {
            NestHousehold selected = households.getFirstPrimaryEntry();
            return selected != null ? selected.getName() : null;
        });
    }

    @Override
    public Observable<List<SettingsEnumExpandableListItem.ExtraItemModel>> getExtraItems() {
        // Runs on every emission of either stream; the account argument only serves as a trigger,
        // because the appliances are read from households.getAccount(). When that account is null
        // the result is empty and the row cache is left as it was.
        return Observable.combineLatest(observeHouseholds(), observeAccount(), (households, account ) -> {
            Account eshAccount = households.getAccount();
            List<SettingsEnumExpandableListItem.ExtraItemModel> result = CollectionUtils.listOf();
            if(eshAccount != null) {
                List<HomeAppliance2> plainAccounts = CollectionUtils.copyList(eshAccount.getAppliances());
                Collections.sort(plainAccounts, new SortComparators.ByTextComparator());
                // The old cache is copied before clearing, so lookups still see earlier rows while
                // the live map is rebuilt. Example: cached {a, b} and current appliances {b, c}
                // reuse b, create c with layout id 0 and drop a; every kept row gets setup again
                // with current data.
                Map<String, NestAssignmentItemViewModel> oldExpanded = MapUtils.mapOf();
                oldExpanded.putAll(expandedItems);
                expandedItems.clear();
                for(HomeAppliance2 plain : plainAccounts) {
                    String key = plain.getCategory();
                    NestAssignmentItemViewModel item;
                    if(oldExpanded.containsKey(key)) {
                        item = oldExpanded.get(key);
                    } else {
                        item = new NestAssignmentItemViewModel(context, resources, service, 0);
                    }
                    item.setup(this.households, plain);
                    expandedItems.put(key, item);
                    result.add(item);

                }
            }
            return result;
        });

    }

    /**
     * Example: entries [Carl, Anna, Ben] with Ben active give names [Anna, Ben, Carl] and index 1.
     * If several entries are active the last one in sorted order wins; with none active the index
     * is -1.
     */
    @Override
    public Pair<List<String>, Integer> getOptions() {
        List<NestHousehold> sorted = households.getPrimaryEntries();
        List<String> names = CollectionUtils.listOf();
        // Sorted in place on the list returned by getPrimaryEntries, matching the order that
        // select sorts into.
        Collections.sort(sorted, new SortComparators.ByNameComparator());
        int active = -1;
        for(int i = 0; i < sorted.size(); i++) {
            NestHousehold current = sorted.get(i);
            names.add(current.getName());
            if(current.getActive()) {
                active = i;
            }
        }
        return new Pair<>(names, active);
    }

    @Override
    public void select(int which) {
        // The same in-place sort as getOptions, so an index from those options maps to
        // the same household. Out-of-range indices are ignored.
        List<NestHousehold> sorted = households.getPrimaryEntries();
        Collections.sort(sorted, new SortComparators.ByNameComparator());
        if(which >= 0 && which < sorted.size()) {
            NestHousehold selection = sorted.get(which);
            service.requestForNestHouseholdFlag(selection, expanded);
        }

    }

    private Observable<NestAccount> observeHouseholds() {
        // Three nested levels: the account's change subject, each primary household's change
        // subject, and each member's change subject. Each time a level fires, switchOnNext swaps
        // to a new combineLatest over its current children, and every level emits the same account
        // object. startWith at each level gives an emission before any change arrives, which also
        // covers empty lists, where combineLatest completes without emitting.
        return Observable.switchOnNext(households.getChangeSubject().getObservable().startWith(Event2.of(households, households)).map(args2 -> Observable.combineLatest(CollectionUtils.map(((NestAccount) args2.getValue()).getPrimaryEntries(), household -> {
            return Observable.switchOnNext(household.getChangeSubject().getObservable().startWith(Event2.of(household, household)).map(householdArgs -> Observable.combineLatest(CollectionUtils.map(((NestHousehold) householdArgs.getValue()).getMembers(), isMember -> {
                return isMember.getChangeSubject().getObservable().startWith(Event2.of(isMember, isMember));
            }), (FuncN<NestAccount>) arrrg3 -> {
                return households;
            }).startWith(households)));
        }), (FuncN<NestAccount>) s -> households).startWith(households)));
    }

    private Observable<Account> observeAccount() {
        // The account is read once, when this method is called; a later account set on the
        // households is not picked up by this stream.
        Account account = households.getAccount();
        if(account != null) {
            return Observable.switchOnNext(account.getChangeSubject().getObservable().startWith(Event2.of(account, account)).map(largs2 -> Observable.combineLatest(CollectionUtils.map(((Account) largs2.getValue()).getAppliances(), appliance -> {
                    return appliance.getChangeSubject().getObservable().startWith(Event2.of(appliance, appliance));
                }), (FuncN<Account>) arrrg3 -> {
                    return account;
                }).startWith(account))
            );
        } else {
            // Without an account there is one null emission, enough to let the combineLatest in
            // getExtraItems emit.
            return Observable.just((Account) null);
        }

    }

    /**
     * Layout id is fixed to the primary-household setting.
     */
    @Override
    public int getLayoutId() {
        return householdId;
    }
}
