/*
 * Builds a settings list with one row per appliance of the account, where each row shows the
 * appliance's household and opens a picker to change it. createSettingItems turns each emitted
 * appliance list into rows sorted by text. Each row's value text comes from a per-category
 * observable value held in householdSubjects. show subscribes to account refreshes and writes each
 * appliance's current household into those values, creating and pruning entries, so the rows
 * follow what refreshes report. A pick in the dialog only sends a REST request; the row text
 * changes only when updateHouseholdSubjects later writes a different household.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.graphics.drawable.Drawable;
import android.content.Context;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.AccountHelper;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class HouseholdAssignmentsSettings extends SettingsModal {

    private final ResourceHelper resourceHelper;

    /**
     * REST client that carries the assign and remove requests made from the picker callback.
     */
    private final ServiceApi restService;

    /**
     * Bus on which the picker dialog is posted, wrapped in ControlDialogRef; the same bus is
     * handed to the dialog itself.
     */
    private final EventBus eventBus;

    /**
     * Source of the households offered in the picker; it is read again on every tap through
     * getSortedHouseholds.
     */
    private final NestAccount householdDao;

    /**
     * Account whose appliance list drives the rows and whose refreshes feed the household values.
     */
    private final Account appliance;

    /**
     * One observable household per appliance category key, observed by the rows. observeHousehold
     * may create an entry with no value before data arrives, and updateHouseholdSubjects fills,
     * updates or removes entries later. Writers synchronize on the map itself.
     */
    private final Map<String, ObservableValue<NestHousehold>> householdSubjects = MapUtils.mapOf();

    public HouseholdAssignmentsSettings(Context context,
                                        ResourceHelper resources,
                                        ServiceApi restService,
                                        EventBus eventBus,
                                        NestAccount householdDao,
                                        Account appliance) {
        super(context, resources);
        this.resourceHelper = resources;
        this.restService = restService;
        this.eventBus = eventBus;
        this.householdDao = householdDao;
        this.appliance = appliance;
    }

    @Override
    public Observable<List<SettingItemInfo>> createSettingItems() {
        // Every emission of the appliance list rebuilds all rows; per-row household text changes
        // separately through householdSubjects, without a rebuild.
        return appliance.observeAppliances().map(new Func1<List<HomeAppliance2>, List<SettingItemInfo>>() {
            @Override
            public List<SettingItemInfo> call(List<HomeAppliance2> data) {
                return createHouseholdItems(data);
            }
        });
    }

    @Override
    public void show() {

        // Bound through the inherited subscriptions holder. Each refreshed Account pushes its
        // appliances' households into householdSubjects.
        subscriptions.bind(AccountHelper.observeAccountRefresh(appliance), new Action1<Account>() {
            @Override
            public void call(Account account) {
                updateHouseholdSubjects(account.getAppliances());
            }
        });
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just("");
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resourceHelper.getString(R.string.settings_nest_household_specific_assignment_label_title));
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resourceHelper.getString(R.string.nest_assignments_modal_view_close_button_text));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The button bar is shown only on devices that DeviceInfo reports as tablets.
        return Observable.just(DeviceInfo.isTablet(context));
    }

    @NonNull
    public Observable<String> getFooterText() {
        return Observable.just("");
    }

    @NonNull
    public Observable<Boolean> isFooterVisible() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<String> getPrimaryTextFallback() {
        // The primary fallback reuses the close button text.
        return Observable.just(resourceHelper.getString(R.string.nest_assignments_modal_view_close_button_text));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    /**
     * Sorts the emitted list in place by text, then maps a copy of it to rows. Each row takes its
     * title from the appliance alias, its value text from the household observable for the
     * appliance's category, and a tap action that opens the household picker.
     */
    private List<SettingItemInfo> createHouseholdItems(List<HomeAppliance2> applianceList) {
        Collections.sort(applianceList, new SortComparators.ByTextComparator());
        final List<SettingItemInfo> result = CollectionUtils.listOf();
        result.addAll(CollectionUtils.map(CollectionUtils.copyList(applianceList),
                                          new Func1<HomeAppliance2, SettingItemInfo>() {
                                              @Override
                                              public SettingItemInfo call(final HomeAppliance2 prilaBex) {
                                                  // The category is the one key that links the row,
                                                  // its entry in householdSubjects and both REST
                                                  // calls.
                                                  final String key = prilaBex.getCategory();
                                                  // A null household maps to the "not in household"
                                                  // string. The row value and the picker labels share
                                                  // this function, so both show the same text for the
                                                  // null entry.
                                                  final Func1<NestHousehold, String> textSelector = new Func1<NestHousehold, String>() {

                                                      @Override
                                                      public String call(NestHousehold household) {
                                                          return household != null ? household.getName() : resourceHelper.getString(R.string.settings_nest_not_in_nest_household_title);
                                                      }
                                                  };

                                                  // Runs on each tap and builds a new household list
                                                  // every time, so households added since the row was
                                                  // built are offered too.
                                                  ActionCommand action = new ActionCommand(new Func0<Observable<Void>>() {
                                                      @Override
                                                      public Observable<Void> call() {

                                                          final List<NestHousehold> households = getSortedHouseholds();
                                                          // the null entry stands for "not in a household"
                                                          households.add(null);
                                                          // Read at tap time; the removal branch sends this
                                                          // household, which is the one the appliance belonged
                                                          // to when the picker opened.
                                                          final NestHousehold selectedHousehold = prilaBex.getNestHousehold();

                                                          // The arguments are the alias as the dialog title,
                                                          // no second text, the options including the null
                                                          // entry, the label function, the current household
                                                          // as the preselection, and the selection callback.
                                                          EnumListDialog enumListModal = new EnumListDialog<>(resourceHelper,
                                                                                                             eventBus,
                                                                                                             Observable.just(prilaBex.getAlias()),
                                                                                                             Observable.<String>just(null),
                                                                                                             BaseObservable.create(households),
                                                                                                             textSelector, Observable.just(selectedHousehold),
                                                                                                             new Action1<NestHousehold>() {
                                                                                                                 @Override
                                                                                                                 public void call(NestHousehold household) {
                                                                                                                     // A real household sends an assign request with the
                                                                                                                     // category key. The null entry sends a delete
                                                                                                                     // request against the household that was selected
                                                                                                                     // when the dialog opened. Example: an appliance in
                                                                                                                     // household A with "not in household" picked leads
                                                                                                                     // to deleteNestHouseholdString(A, key).
                                                                                                                     if(household != null){
                                                                                                                         restService.requestForNestHouseholdString(household, key);
                                                                                                                     }else {
                                                                                                                         restService.deleteNestHouseholdString(selectedHousehold, key);
                                                                                                                     }

                                                                                                                 }
                                                                                                             });

                                                          // The dialog is not shown here; it is handed over by
                                                          // posting a ControlDialogRef on the bus.
                                                          eventBus.post(new ControlDialogRef(enumListModal));

                                                          // The command finishes at once; the choice itself
                                                          // arrives later through the dialog callback.
                                                          return Observable.empty();
                                                      }
                                                  });

                                                  // Creates the entry if it is absent, so the row
                                                  // subscribes before the first refresh fills the
                                                  // value.
                                                  Observable<String> householdName = observeHousehold(key).map(textSelector);

                                                  // An ENUM-style row with no filters, icon or info
                                                  // text, always enabled and visible, carrying the
                                                  // setting view id.
                                                  return new SettingItemBase(CollectionUtils.<TaskFilterItem>listOf(), //filters
                                                                             prilaBex.getAliasObservable(),  //title
                                                                             Observable.<Drawable>just(null), //icon
                                                                             Observable.<String>just(null), //info
                                                                             Observable.<Boolean>just(true), //enabled
                                                                             Observable.<Boolean>just(true), //visible
                                                                             householdName, //value
                                                                             action,
                                                                             SettingItem2.ItemStyle.ENUM, R.id.setting_nest_ApplianceHouseholdMappingItem);
                                              }
                                          }));
        return result;
    }

    /**
     * Under the map lock, each category's value is set only when its household differs, which
     * avoids a needless emission. Missing categories get a new entry holding the current
     * household, and entries whose category is absent from the data are removed. Example: keys {a,
     * b} with data for {b, c} leaves b updated, c added and a dropped.
     */
    private void updateHouseholdSubjects(List<HomeAppliance2> data) {
        List<String> codes = CollectionUtils.listOf();
        synchronized (householdSubjects) {
            // Iterates over a copy of the appliance list.
            for (HomeAppliance2 prilaBex : CollectionUtils.copyList(data)) {
                String key = prilaBex.getCategory();
                NestHousehold household = prilaBex.getNestHousehold();
                codes.add(key);

                if (householdSubjects.containsKey(key)) {
                    ObservableValue<NestHousehold> householdSubject = householdSubjects.get(key);
                    if (!ObjectUtils.isEqual(household, householdSubject.get())) {
                        householdSubject.set(household);
                    }
                }
                else {
                    householdSubjects.put(key, BaseObservable.<NestHousehold>create(household));
                }
            }

            // Removing keys through keySet removes the whole map entries, so rows for vanished
            // categories receive no more values.
            householdSubjects.keySet().retainAll(codes);
        }
    }

    /**
     * Returns the stream for the key and adds an entry with no value when it is missing. The key
     * is checked again inside the lock, so an entry put by updateHouseholdSubjects in between is
     * kept and not replaced by an empty one.
     */
    private Observable<NestHousehold> observeHousehold(@NonNull String applianceKey) {
        if (!householdSubjects.containsKey(applianceKey)) {
            synchronized (householdSubjects) {
                if (!householdSubjects.containsKey(applianceKey)) {
                    householdSubjects.put(applianceKey, BaseObservable.<NestHousehold>create());
                }
            }
        }

        return householdSubjects.get(applianceKey).observe();
    }

    /**
     * Returns a copy of the primary households without null entries, sorted by name. The caller
     * appends its null "no household" option to this list.
     */
    private List<NestHousehold> getSortedHouseholds() {
        List<NestHousehold> availableHouseholds = CollectionUtils.copyList(householdDao.getPrimaryEntries());
        CollectionUtils.filter(availableHouseholds, new Func1<NestHousehold, Boolean>() {
            @Override
            public Boolean call(NestHousehold household) {
                return household != null;
            }
        });
        Collections.sort(availableHouseholds, new SortComparators.ByNameComparator());
        return availableHouseholds;
    }
}
