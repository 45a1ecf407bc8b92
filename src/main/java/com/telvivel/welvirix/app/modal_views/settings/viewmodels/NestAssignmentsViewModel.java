/*
 * Builds a Nest feature settings list: an "all on" toggle first, then one toggle per appliance,
 * sorted by name. initialize loads the feature's home tree and pushes its appliance list into
 * applianceListSubject, which drops unchanged lists. It mirrors the active state into allOnSubject
 * and sends later changes of that toggle to RestClient. Each appliance name maps to one toggle in
 * toggleSubjects. syncToggles binds each toggle both ways, from the appliance's active stream into
 * the toggle and from the toggle to setNestHomeActive. Item building and binding both key on the
 * appliance name, so two appliances with the same name share one toggle.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.DaoRxLoader;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;

import rx.Observable;

public class NestAssignmentsViewModel extends BaseSettingsViewModel {

    // only emits when the list differs from the current one
    @NonNull
    private final BaseProperty<List<NestHomeAppliance>> applianceListSubject = new ValueProperty<List<NestHomeAppliance>>() {
        @Override
        public void set(List<NestHomeAppliance> value) {
            if (!ObjectUtils.isEqual(value, get())) {
                super.set(value);
            }
        }
    };

    @NonNull
    private final BaseProperty<Boolean> allOnSubject = createBoolState(null);

    @NonNull
    private final Map<String, BaseProperty<Boolean>> toggleSubjects = MapUtils2.mapOf();

    // names of the toggles that syncToggles has already bound
    @NonNull
    private final Set<String> boundToggles = new HashSet<>();

    private final RestClient restClient;
    private final NestFeature nestDevice;

    public NestAssignmentsViewModel(Context context, ResourceHelper resourceHelper, RestClient restClient, NestFeature data) {
        super(context, resourceHelper);
        this.restClient = restClient;
        this.nestDevice = data;
    }

    /**
     * Sorts the given list in place, then puts the appliance items after the "all on" item at
     * index 0. A null list yields only the "all on" item.
     */
    private List buildItems(List<NestHomeAppliance> appliances) {
        List<SettingItem2> items = CollectionUtils.listOf(
                createAllItem());

        if (appliances != null) {
            Collections.sort(appliances, new Comparators.ApplianceNameComparator());
            items.addAll(1, createItems(appliances));
        }
        return items;
    }

    @NonNull
    private List<SettingItem2> createItems(List<NestHomeAppliance> appliances) {
        List<SettingItem2> items = CollectionUtils.listOf();
        items.addAll(
                CollectionUtils.map(CollectionUtils.copyList(appliances), this::createApplianceItem));
        return items;
    }

    @NonNull
    private SettingItem2 createAllItem() {
        // The "all on" toggle can be changed only with two or more appliances; with one appliance
        // or none it is locked.
        Observable<Boolean> canChangeState = observeNestDevice().map(NestAssignmentsViewModel::hasMultipleAppliances);
        List<ValueItemViewModel> valueItemViewModels = CollectionUtils.listOf();
        // allOnSubject is the toggle's property, so user taps on this item reach the same property
        // that initialize binds to setNestEnabled.
        return new ToggleItemViewModel(
                valueItemViewModels,
                Observable.just(resources.getString(R.string.settings_nest_bool_feature_expand_button_all_on_title)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                canChangeState,
                allOnSubject,
                R.id.setting_nest_AllHomeAppliances);
    }

    private static Boolean hasMultipleAppliances(NestFeature nestFeature) {
        List<NestHomeAppliance> items = nestFeature.getItems();
        // For example, two items give true, while one item or a null list gives false.
        return items != null && items.size() > 1;
    }

    @NonNull
    private SettingItem2 createApplianceItem(NestHomeAppliance appliance) {
        // Each home tree emission picks a new source through switchMap, so the enabled state
        // follows the current appliance count.
        Observable<Boolean> enabled = observeNestDevice().switchMap(this::allOnEnabled);
        // May create an unbound toggle holding null. syncToggles binds it the first time it sees
        // this appliance.
        BaseProperty<Boolean> property = getToggleSubject(appliance.getName());
        List<ValueItemViewModel> valueItemViewModels = CollectionUtils.listOf();

        SettingItem2 settingItemViewModel = new ToggleItemViewModel(
                valueItemViewModels,
                appliance.getApplianceType().getAliasObservable(),
                Observable.just(null),
                Observable.just(null),
                enabled,
                Observable.just(true),
                property,
                R.id.setting_nest_HomeAppliance);

        return settingItemViewModel;
    }

    // with more than one appliance, the single toggles follow the "all on" toggle
    private Observable allOnEnabled(NestFeature nestDevice) {
        // For example, with three appliances each single toggle follows the values of
        // allOnSubject, and with one appliance or a null list it is constant true.
        List<NestHomeAppliance> list = nestDevice.getItems();
        boolean enabled = list != null && list.size() > 1;
        return enabled ?
                allOnSubject.observe()
                : Observable.just(Boolean.TRUE);
    }

    // property that only accepts values differing from the current one
    @NonNull
    private static BaseProperty<Boolean> createBoolState(Boolean initialState) {
        return new ValueProperty<Boolean>(initialState) {
            @Override
            public void set(Boolean value) {
                if (!ObjectUtils.isEqual(value, get())) {
                    super.set(value);
                }
            }
        };
    }

    /**
     * Repeated calls for one name return the same toggle, so rebuilt items reuse a toggle that is
     * already bound.
     */
    private BaseProperty<Boolean> getToggleSubject(@NonNull String applianceName) {
        if (!toggleSubjects.containsKey(applianceName)) {
            toggleSubjects.put(applianceName, createBoolState(null));
        }
        return toggleSubjects.get(applianceName);
    }

    @NonNull
    private Observable<Boolean> observeAllEnabled() {
        // Supplies the value that initialize writes into allOnSubject.
        return observeNestDevice().map(NestAssignmentsViewModel::readFirstState);
    }

    @NonNull
    private Observable<NestFeature> observeNestDevice() {
        // Each call builds a new stream from DaoRxLoader; item creation and initialize each call
        // it separately.
        return DaoRxLoader.loadHomeTree(nestDevice);
    }

    private static Boolean readFirstState(NestFeature nestDevice) {
        // With exactly one appliance, that appliance's active flag is used; with none or several,
        // the feature's own flag is used.
        List<NestHomeAppliance> list = nestDevice.getItems();
        Boolean activeState;
        if (list != null && list.size() == 1) {
            NestHomeAppliance homeAppliance = list.get(0);
            activeState = homeAppliance.getActive();
        } else {
            activeState = nestDevice.getActive();
        }
        return activeState;
    }

    private void bindToggle(NestHomeAppliance appliance, BaseProperty<Boolean> toggle) {
        // Appliance state flows into the toggle and toggle changes flow to the REST client, so a
        // value arriving from the appliance also reaches setApplianceEnabled. The equality check
        // in createBoolState only stops repeats of the current value.
        subscriptions.subscribeBinding(appliance.getActiveObservable(), toggle::set);
        subscriptions.bindProperty(toggle, selected -> setApplianceEnabled(appliance, selected));
    }

    private void setApplianceEnabled(NestHomeAppliance applianceItems, Boolean selected) {
        // Null is the unknown state of a fresh toggle and sends no request.
        if (selected != null) {
            restClient.setNestHomeActive(applianceItems, selected);
        }
    }

    private void onNestDevice(NestFeature data) {
        applianceListSubject.set(data.getItems());
    }

    private void setNestEnabled(Boolean value) {
        // The comparison uses the feature object given to the constructor, not the latest loaded
        // tree, and a null value sends nothing.
        if (value != null && !value.equals(nestDevice.getActive())) {
            restClient.setNestFeatureActive(nestDevice, value);
        }
    }

    private void syncToggles() {
        // Walks a copy of the current list, so toggles created during the loop do not disturb the
        // iteration.
        for (NestHomeAppliance appliance : CollectionUtils.copyList(applianceListSubject.get())) {
            String applianceName = appliance.getName();
            Boolean active = appliance.getActive();
            if (toggleSubjects.containsKey(applianceName)) {
                BaseProperty<Boolean> toggle = toggleSubjects.get(applianceName);
                // A toggle from getToggleSubject has no bindings, so it is bound here once
                // before its value is synced.
                if (boundToggles.add(applianceName)) {
                    bindToggle(appliance, toggle);
                }
                if (!ObjectUtils.isEqual(active, toggle.get())) {
                    toggle.set(active);
                }
            } else {
                // A toggle first seen here starts at the appliance's current active value and is
                // marked bound right away, so the other branch never binds it a second time.
                BaseProperty<Boolean> toggle = createBoolState(active);
                toggleSubjects.put(applianceName, toggle);
                boundToggles.add(applianceName);
                bindToggle(appliance, toggle);
            }
        }
    }

    private void onListChanged(List<NestHomeAppliance> list) {
        // The list argument is ignored, and syncToggles reads the current value from
        // applianceListSubject instead.
        syncToggles();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueEmpty.INSTANCE);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(false);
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
        // The title is looked up through resources from the feature's name.
        return Observable.just(StringAppValuePlain.createNullable(resources.getTitle(nestDevice.getName())));
    }

    @Override
    public void initialize() {
        // Order matters here: the tree feeds the appliance list, the derived state feeds
        // allOnSubject, and then the first value that allOnSubject.observe() delivers is dropped,
        // so only later changes reach setNestEnabled.
        subscriptions.subscribeBinding(observeNestDevice(), this::onNestDevice);
        subscriptions.subscribeBinding(observeAllEnabled(), allOnSubject::set);
        subscriptions.subscribeBinding(allOnSubject.observe().skip(1), this::setNestEnabled);
        // Each change of the appliance list runs syncToggles, which creates or binds a toggle for
        // any newly seen name.
        subscriptions.bindProperty(applianceListSubject, this::onListChanged);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.nest_assignments_modal_view_close_button_text));
    }

    @NonNull
    @Override
    public Observable<Boolean> computeLeftEnabled() {
        // computeLeftEnabled is false here, while observeLeftEnabled reports true.
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    public Observable<List<SettingItem2>> createSettingItems() {
        // Every emitted appliance list rebuilds all items, including a new "all on" item that
        // still shares allOnSubject.
        return applianceListSubject.observe().map(this::buildItems);
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(false);
    }
}
