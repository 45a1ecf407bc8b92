/*
 * Exposes an enum option whose valid members are robot map ids as a value control whose choices
 * are map names. Each id is resolved to a name stream through the cleaning robot view model, and
 * only ids whose name currently comes out as a String become choices. The control's index
 * therefore counts named maps only. observeIndex converts the value's position in the full member
 * list into that reduced position. setSelectedIndex maps a reduced position back to an id and
 * writes it with setValue.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannedString;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.ValueControlContract;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.List;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

public class CleaningRobotMapOptionViewModel extends BaseOptionViewModel implements ValueControlContract {
    public CleaningRobotMapOptionViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeAppliance, OptionDescription optionDescription) {
        super(resourceHelper, homeAppliance, optionDescription);
    }

    /**
     * Assumes the owning appliance view model is a CleaningRobotViewModel; any other type makes
     * this cast throw ClassCastException.
     */
    private CleaningRobotViewModel getCleaningRobotViewModel() {
        return (CleaningRobotViewModel)homeAppliance;
    }

    @Override
    public Observable<List<String>> observeOptions() {
        return Observable.just(CollectionUtils.listOf());
    }

    @Override
    public Observable<Integer> observeIndex() {
        // Cached under a fixed key, so repeated calls share one index stream.
        return observableCache.cache("AbstractEnumOptionViewModel.getCurrentValueIndex", () -> currentValueIndexObservable());
    }

    @Override
    public void setSelectedIndex(int i) {
        final List<String> vmList = ((EnumValueDescription<?>) valueDescription).validMembers().get();
        if (vmList != null) {
            final List<Observable<String>> vmNameList = CollectionUtils.map(vmList, m -> nameOfMapForItem(m));
            // Holders are read right after binding, so a name counts only if it is set at that
            // point.
            final List<BaseProperty> sortedValues = CollectionUtils.map(vmNameList, o -> toValueHolderCopy(o));
            // i counts named maps only. Example: members [A, B, C] with no name for B give named
            // holders [A, C]; i = 1 picks C's holder, whose position in the full list is 2, so C
            // is written.
            final BaseProperty valueToSelect = CollectionUtils.filter(sortedValues, e -> isStringHolder(e)).get(i);
            final int newIndex = sortedValues.indexOf(valueToSelect);

            if (newIndex < vmList.size()) {
                setValue(vmList.get(newIndex));
            }
        }
    }

    private Observable<Integer> currentValueIndexObservable() {
        // Recomputed whenever the member list or the value changes; switchOnNext drops the index
        // stream built for the previous pair.
        return Observable.switchOnNext(Observable.combineLatest(
            ((EnumValueDescription<?>) valueDescription).validMembers().observe(),
            getValue(),
            (options, value) -> selectedIndexObservable((List<String>) options, value)
        ));
    }

    private Observable<Integer> selectedIndexObservable(final List<String> vms, final String activeValue) {
        List<Observable<String>> names = CollectionUtils.map(vms, nvm -> nameOfMapForItem(nvm));

        // Re-runs whenever any name stream emits, then re-reads every name synchronously through
        // toValueHolder instead of using the combined values.
        return Observable.combineLatest(names, ns -> {
            final List<BaseProperty> sortedValues = CollectionUtils.map(names, o -> toValueHolder(o));
            // A value that is not among the members stays -1 and is emitted as is.
            int index = vms.indexOf(activeValue);

            if (index >= 0) {
                // index among the maps that have a name
                final List<BaseProperty> strings = CollectionUtils.filter(sortedValues, e -> isStringValue(e));
                // Example: members [A, B, C], B unnamed, value C: full index 2 becomes 1 within
                // [A, C].
                index = strings.indexOf(sortedValues.get(index));
            }

            return index;
        });
    }

    @Override
    public Observable<List<String>> observeChoices() {
        // Follows the name list of the latest member list and drops the one built for the previous
        // list.
        return Observable.switchOnNext(
            ((EnumValueDescription<?>) valueDescription).validMembers().observe().map(m -> collectNames(m))
        );
    }

    @Override
    public Observable<List<Drawable>> observeIcons() {
        return Observable.just(CollectionUtils.listOf());
    }

    @Override
    public Observable<Integer> observeStep() {
        // The step equals the number of named choices.
        return observeChoices().map(o -> o.size());
    }

    @Override
    public Observable<Spanned> observeDescription() {
        return Observable.just(new SpannedString(getDescription()));
    }

    @Override
    public Observable<String> observeTitle() {
        // switchMap follows only the name of the most recent value.
        return getValue().switchMap(v -> nameOfMapForValue(v));
    }

    private Observable<List<String>> collectNames(final List<String> vms) {
        final List<Observable<String>> o = CollectionUtils.map(vms, m -> nameOfMapForOption(m));

        // Emits again whenever any name changes; null or non-String names are dropped, and the
        // remaining names keep the member order.
        return Observable.combineLatest(o, os -> {
            final List<String> strings = CollectionUtils.listOf();
            for (Object name : os) {
                if (name instanceof String) {
                    strings.add((String) name);
                }
            }
            return strings;
        });
    }

    private Observable<String> nameOfMapForValue(final String activeMapKey) {
        return getCleaningRobotViewModel().getNameForMapId(activeMapKey);
    }

    private Observable<String> nameOfMapForOption(final String optionMapKey) {
        return getCleaningRobotViewModel().getNameForMapId(optionMapKey);
    }

    private Observable<String> nameOfMapForItem(final String itemMapKey) {
        return getCleaningRobotViewModel().getNameForMapId(itemMapKey);
    }

    private BaseProperty toValueHolderCopy(Observable<String> input) {
        ValueProperty copy = ValueProperty.create();
        // Subscribing and unsubscribing at once means the holder captures only what the stream
        // emits synchronously on subscription. With several such emissions the last one wins, and
        // with none the holder stays unset.
        input.subscribe(copy::set).unsubscribe();
        return copy;
    }

    private BaseProperty toValueHolder(Observable<String> input) {
        ValueProperty copy = ValueProperty.create();
        input.subscribe(copy::set).unsubscribe();
        return copy;
    }

    private static Boolean isStringHolder(BaseProperty v) {
        return v.get() instanceof String;
    }

    private static Boolean isStringValue(BaseProperty v) {
        return v.get() instanceof String;
    }
}
