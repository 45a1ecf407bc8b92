/*
 * Shows the appliances assigned to a Nest feature as switches, with an "all on" switch first. show
 * subscribes to the synced feature and stores its items in assignedAppliances. That list drives
 * both the row list and the per-appliance switch map. Each appliance switch is fed from the
 * appliance's active flag and sends a REST request when the user sets it to a value that differs
 * from the model. The all-on switch is fed from observeAnyOn and sends a feature-level request.
 * Switches are keyed by appliance name, so rebuilt rows reuse the same switch objects, and
 * boundSwitches is cleared at the start of show.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.graphics.drawable.Drawable;
import android.content.Context;
import androidx.annotation.NonNull;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.util.Sync;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class NestAssignmentsSettings extends SettingsModal {

    /**
     * Latest item list of the feature. set ignores an equal list, so unchanged data neither
     * rebuilds the rows nor resyncs the switches. The row builder handles a null value.
     */
    private final ObservableValue<List<NestHomeAppliance>> assignedAppliances = new BaseObservable() {

        @Override
        @SuppressWarnings("unchecked")
        public void set(Object value) {
            updateIfChanged((List<NestHomeAppliance>) value);
        }

        private void updateIfChanged(List<NestHomeAppliance> appliances){
            if(!ObjectUtils.isEqual(appliances, get())){
                super.set(appliances);
            }
        }
    };

    /**
     * The all-on switch value, starting as null and ignoring sets of an equal value.
     */
    private final ObservableValue<Boolean> allOnSubject = createSwitchSubject(null);

    /**
     * One switch per appliance name, kept across rebuilds. getApplianceSwitch may create an entry
     * with no value before data arrives; updateApplianceSwitches binds and fills it later.
     */
    private final Map<String, ObservableValue<Boolean>> applianceSwitches = MapUtils.mapOf();

    /**
     * Switches already bound to their appliance, so each is bound once per show.
     */
    private final Set<ObservableValue<Boolean>> boundSwitches = new HashSet<>();

    private final ResourceHelper resourceHelper;

    private final ServiceApi restService;

    /**
     * The feature shown here. It supplies the title key and the active flag compared before
     * feature requests, and it is synced through Sync.syncHome.
     */
    private final NestFeature household;

    public NestAssignmentsSettings(Context context, ResourceHelper resources, ServiceApi restService, NestFeature household) {
        super(context, resources);

        this.resourceHelper = resources;
        this.restService = restService;
        this.household = household;
    }

    @Override
    public Observable<List<SettingItemInfo>> createSettingItems() {
        // Each list emission rebuilds the rows: the all-on row first, then the appliances sorted
        // in place by product name and inserted after it at index 1.
        return assignedAppliances.observe().map(new Func1<List<NestHomeAppliance>, List<SettingItemInfo>>() {
            @Override
            public List<SettingItemInfo> call(List<NestHomeAppliance> appliances) {
                List<SettingItemInfo> items = CollectionUtils.listOf(createAllOnItem());
                if(appliances != null) {
                    Collections.sort(appliances, new SortComparators.ByProductNameComparator());
                    items.addAll(1, createApplianceItems(appliances));
                }
                return items;
            }
        });
    }

    @Override
    public void show() {

        // Cleared so that every switch gets its bindings again under this show's subscriptions.
        boundSwitches.clear();

        subscriptions.bind(observeHousehold(), new Action1<NestFeature>() {
            @Override
            public void call(NestFeature feature) {
                assignedAppliances.set(feature.getItems());
            }
        });

        // The model-derived on state flows into the all-on switch.
        subscriptions.bind(observeAnyOn(), NestSwitchSetter.of(allOnSubject));

        // skip(1) ignores the first emission; later values are sent only when they differ from the
        // feature's active flag.
        subscriptions.bind(allOnSubject.observe().skip(1), new Action1<Boolean>() {
            @Override
            public void call(Boolean allOn) {

                if (!allOn.equals(household.getActive())) {
                    restService.requestForNestFeatureFlag(household, allOn);
                }

            }
        });

        // Every change of the appliance list brings the switch map in line with it.
        subscriptions.bind(assignedAppliances, new Action1<List<NestHomeAppliance>>() {
            @Override
            public void call(List<NestHomeAppliance> appliances) {
                updateApplianceSwitches();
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
        // The title is looked up by the feature's name.
        return Observable.just(resourceHelper.getTitleByKey(household.getName()));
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
        return Observable.just(resourceHelper.getString(R.string.nest_assignments_modal_view_close_button_text));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    /**
     * The all-on row is visible only when the feature has more than one appliance. Example: with a
     * single appliance it is hidden, and that appliance's own row stands alone.
     */
    private SettingItemInfo createAllOnItem() {

        Observable<Boolean> isAllOnItemVisible = observeHousehold().map(new Func1<NestFeature, Boolean>() {
            @Override
            public Boolean call(NestFeature feature) {
                List<NestHomeAppliance> appliances = feature.getItems();
                return appliances != null && appliances.size() > 1;
            }
        });

        return new BooleanValueSettingItem(CollectionUtils.<TaskFilterItem>listOf(), //filterItems
                                           Observable.just(resourceHelper.getString(R.string.settings_nest_bool_feature_expand_button_all_on_title)),  //mainTitle
                                           Observable.<Drawable>just(null),  //icon
                                           Observable.<String>just(null),  //infoText
                                           Observable.<Boolean>just(true), //modifiable
                                           isAllOnItemVisible,      //visible
                                           allOnSubject,                //valueSubject
                                           R.id.setting_nest_AllHomeAppliances);
    }

    private List<SettingItemInfo> createApplianceItems(List<NestHomeAppliance> appliances) {
        final List<SettingItemInfo> items = CollectionUtils.listOf();
        items.addAll(CollectionUtils.map(CollectionUtils.copyList(appliances), new Func1<NestHomeAppliance, SettingItemInfo>() {
            @Override
            public SettingItemInfo call(NestHomeAppliance appliance) {
                return createApplianceItem(appliance);
            }
        }));
        return items;
    }

    private SettingItemInfo createApplianceItem(final NestHomeAppliance appliance) {
        // With more than one appliance, a row's modifiable flag follows the all-on value; with
        // zero or one appliance it is always true. Example: three appliances with all-on off give
        // every appliance row a false modifiable flag.
        Observable<Boolean> modifiable = observeHousehold().switchMap(new Func1<NestFeature, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(NestFeature feature) {
                List<NestHomeAppliance> appliances = feature.getItems();
                if(appliances != null && appliances.size() > 1){
                    return allOnSubject.observe();
                }else {
                    return Observable.just(true);
                }
            }
        });

        // Looked up or created by name, so the row shares the switch object that
        // updateApplianceSwitches fills and binds.
        ObservableValue<Boolean> applianceOn = getApplianceSwitch(appliance.getName());

        return new BooleanValueSettingItem(CollectionUtils.<TaskFilterItem>listOf(), //filterItems
                                           appliance.getApplianceType().getAliasObservable(),  //mainTitle
                                           Observable.<Drawable>just(null),  //icon
                                           Observable.<String>just(null),  //infoText
                                           modifiable,  //modifiable
                                           Observable.just(true),  //visible
                                           applianceOn, R.id.setting_nest_HomeAppliance);  //valueSubject
    }

    /**
     * Brings the per-appliance switches in line with the current appliance states.
     */
    private void updateApplianceSwitches() {
        // Entries are never removed here, so switches of appliances no longer in the list stay in
        // the map.
        for (NestHomeAppliance appliance : CollectionUtils.copyList(assignedAppliances.get())) {
            String name = appliance.getName();
            Boolean active = appliance.getActive();

            if (applianceSwitches.containsKey(name)) {
                ObservableValue<Boolean> applianceSwitch = applianceSwitches.get(name);

                // A null value marks a switch that getApplianceSwitch created before any data
                // arrived, which is bound now.
                if(applianceSwitch.get() == null){
                    bindApplianceSwitch(appliance, applianceSwitch);
                }

                // Copies the model's active flag into the switch only when the two differ.
                if(!ObjectUtils.isEqual(active, applianceSwitch.get())){
                    applianceSwitch.set(active);
                }
            }else{
                // A new appliance name gets a switch that already holds its active flag, and that
                // switch is bound at once.
                ObservableValue<Boolean> applianceSwitch = createSwitchSubject(active);
                applianceSwitches.put(name, applianceSwitch);
                bindApplianceSwitch(appliance, applianceSwitch);
            }
        }
    }

    /**
     * Returns the switch for the name and creates an empty one when none exists.
     */
    private ObservableValue<Boolean> getApplianceSwitch(@NonNull String intentName) {
        if(!applianceSwitches.containsKey(intentName)){
            applianceSwitches.put(intentName, createSwitchSubject(null));
        }
        return applianceSwitches.get(intentName);
    }

    private void bindApplianceSwitch(final NestHomeAppliance appliance, ObservableValue<Boolean> applianceSwitch) {
        // add returns false for a switch already in the set, so each switch gets only one pair of
        // subscriptions per show.
        if (!boundSwitches.add(applianceSwitch)) {
            return;
        }

        // Model to switch: the appliance's active flag is written into the switch.
        subscriptions.bind(appliance.getActiveObservable(), SwitchSubjectSetter.of(applianceSwitch));

        subscriptions.bind(applianceSwitch, new Action1<Boolean>() {
            @Override
            public void call(Boolean haOn) {

                // Switch to model: null is never sent, and a value is sent only when it differs
                // from the appliance's active flag, so values set from the model are not echoed
                // back.
                if (haOn != null && !haOn.equals(appliance.getActive())) {
                    restService.requestForNestHomeApplianceFlag(appliance, haOn);
                }
            }
        });
    }

    /**
     * Creates a BaseObservable whose set passes a value on only when it differs from the current
     * one; the raw type is why the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static ObservableValue<Boolean> createSwitchSubject(Boolean defaultValue){
        return new BaseObservable(defaultValue){

            @Override
            public void set(Object value) {
                updateIfChanged((Boolean) value);
            }

            private void updateIfChanged(Boolean value){
                if(!ObjectUtils.isEqual(value, get())){
                    super.set(value);
                }
            }
        };
    }

    private Observable<Boolean> observeAnyOn(){
        return observeHousehold().map(new Func1<NestFeature, Boolean>() {
            @Override
            public Boolean call(NestFeature feature) {
                List<NestHomeAppliance> appliances = feature.getItems();
                // Exactly one appliance gives that appliance's active flag; otherwise the
                // feature's own flag is used. Example: one appliance that is active in a feature
                // that is inactive gives true.
                return appliances != null && appliances.size() == 1 ? appliances.get(0).getActive() : feature.getActive();
            }
        });
    }

    private Observable<NestFeature> observeHousehold(){
        // Every feature stream in this class comes from Sync.syncHome for the held feature.
        return Sync.syncHome(household);
    }

}
