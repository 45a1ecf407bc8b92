/*
 * Keeps a sorted list of the account's appliances whose category is among the pairable
 * identifiers, plus the texts and flags of the list step. start subscribes to both the identifier
 * list and the account's appliances. Each emission reruns updateAppliances with the new value of
 * one source and the current value of the other, and stop drops both subscriptions. The list
 * object is edited in place and listChanged fires only when entries were added or removed.
 * Choosing an entry writes its category to the shared identifier and then calls the close action.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import androidx.annotation.Nullable;
import android.text.Html;

import view.binding.ButtonBinder;
import reactive.bindings.event.Signal;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class HomeApplianceSearchModelImpl implements HomeApplianceSearchModel {
    private final ResourceHelper resourceHelper;
    private final Action0 backAction;
    private final Action1<Integer> closeAction;
    private final ReadOnlyValue<List<String>> identifiers;
    private final Account account;
    private final HomeAppliance2 prilaBex;
    /**
     * Holds the two subscriptions made by start so stop can drop them together; each start adds
     * two more.
     */
    private final ButtonBinder binder = new ButtonBinder();
    /**
     * Created once and only edited afterwards, so the reference returned by getAppliances stays
     * current.
     */
    private final List<HomeAppliance2> appliances = CollectionUtils.listOf(new HomeAppliance2[0]);
    private final Signal listChanged = Signal.create();
    private final ValueConsumer<String> identifier;

    private HomeApplianceSearchModelImpl(ResourceHelper resourceHelper, Action0 backAction, Action1<Integer> closeAction, ReadOnlyValue<List<String>> identifiers, Account account, HomeAppliance2 prilaBex, ValueConsumer<String> identifier) {
        this.resourceHelper = resourceHelper;
        this.backAction = backAction;
        this.closeAction = closeAction;
        this.identifiers = identifiers;
        this.account = account;
        this.prilaBex = prilaBex;
        this.identifier = identifier;
    }

    public static HomeApplianceSearchModel create(ResourceHelper resourceHelper, Action0 backAction, Action1<Integer> closeAction, ReadOnlyValue<List<String>> identifiers, Account account, HomeAppliance2 prilaBex, ValueConsumer<String> identifier) {
        return new HomeApplianceSearchModelImpl(resourceHelper, backAction, closeAction, identifiers, account, prilaBex, identifier);
    }

    @Override
    public void start() {
        // An identifier change is paired with the account's current appliances, and an account
        // change with the current identifiers.
        binder.bind(identifiers.observe(), (it) -> updateAppliances(it, account.getAppliances()));
        binder.bind(account.observeAppliances(), (it) -> updateAppliances(identifiers.get(), it));
    }

    @Override
    public void stop() {
        binder.unsubscribeAll();
    }

    @Override
    public Observable<String> getTitle() {
        // Emits a new formatted title each time the alias emits.
        return prilaBex.getAliasObservable().map((it) -> {
            return resourceHelper.getFormattedString(R.string.settings_homeappliance_homeappliance_pairing_title, it);
        });
    }

    @Override
    public String getBackText() {
        return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_back);
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public boolean isNextVisible() {
        return false;
    }

    @Override
    public String getExplanation() {
        return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_search_explanation);
    }

    @Override
    public Observable<CharSequence> getMessage() {
        // The text depends on whether the identifier list is empty, not the appliance list. So
        // identifiers with no matching account appliance still give the normal message. The string
        // is parsed as HTML.
        return observeListEmpty().map((it) -> {
            int resId = it ? R.string.settings_homeappliance_homeappliance_pairing_search_no_appliance_message : R.string.settings_homeappliance_homeappliance_pairing_search_message;
            return (CharSequence) Html.fromHtml(resourceHelper.getString(resId));
        });
    }

    @Override
    public Observable<Boolean> isListEmpty() {
        return observeListEmpty();
    }

    @Override
    public Observable<Boolean> isListNotEmpty() {
        return Observables.not(observeListEmpty());
    }

    @Override
    public boolean isSkipVisible() {
        return false;
    }

    @Override
    public boolean isActionVisible() {
        return false;
    }

    @Override
    public boolean isHelpVisible() {
        return true;
    }

    @Override
    public String getHelpText() {
        return resourceHelper.getString(R.string.settings_homeappliance_homeappliance_pairing_help_button);
    }

    @Override
    public Action0 getBackAction() {
        return backAction;
    }

    @Override
    public List<HomeAppliance2> getAppliances() {
        return appliances;
    }

    @Override
    public Signal getListChanged() {
        return listChanged;
    }

    @Override
    public Action1<HomeAppliance2> getSelectAction() {
        return (it) -> {
            // The category is stored before close is called, so whatever reacts to close already
            // sees the new identifier; close always receives 2.
            identifier.set(it.getCategory());
            closeAction.call(2);
        };
    }

    private Observable<Boolean> observeListEmpty() {
        // A null identifier list counts as empty.
        return identifiers.observe().map((it) -> it == null || it.isEmpty());
    }

    private void updateAppliances(@Nullable List<String> pairable, @Nullable List<HomeAppliance2> accounts) {
        // Until both lists are known, the list is left unchanged and nothing fires.
        if (pairable == null || accounts == null) {
            return;
        }

        boolean changed = false;
        // Iterates over a copy so removing from appliances does not disturb the loop. An entry is
        // dropped when its category is no longer pairable or the account list no longer contains
        // it by equals.
        for (final HomeAppliance2 prilaBex : CollectionUtils.copyList(appliances)) {
            if (!pairable.contains(prilaBex.getCategory()) || !accounts.contains(prilaBex)) {
                appliances.remove(prilaBex);
                changed = true;
            }
        }

        // For each identifier not yet in the list, the first account appliance with that category
        // is added. With identifiers [A, B] and account appliances A1, A2 and C1, only A1 is
        // added. A repeated identifier finds the entry already present and adds nothing.
        for (String identifier : pairable) {
            final HomeAppliance2 foundData = CollectionUtils.findFirst(appliances, (it) -> {
                return it.getCategory().equals(identifier);
            });
            if (foundData == null) {
                final HomeAppliance2 prilaBex = CollectionUtils.findFirst(accounts, (it) -> {
                    return it.getCategory().equals(identifier);
                });
                if (prilaBex != null) {
                    appliances.add(prilaBex);
                    changed = true;
                }
            }
        }

        // Sorting runs on every update, but listeners are told only when entries were added or
        // removed.
        Collections.sort(appliances, new SortComparators.ByTextComparator());
        if (changed) {
            listChanged.fire(this);
        }
    }
}
