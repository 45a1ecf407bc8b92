/*
 * Exposes a numeric appliance property to a number editor. Bounds, step size, unit text and the
 * formatted value come from the property's NumericValueDescription and the appliance's unit
 * context, while a local value property mirrors the appliance value and holds user input.
 * bindValue, called by both constructors, copies each appliance value into that property and
 * forwards it to setValue2 whenever the editing flag is false. debounceValue marks the item
 * changed and converts values to int for integer-typed properties before passing them on.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ValueTypes;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.List;
import java.util.Objects;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import rx.Observable;

/**
 * Default implementation of a numeric setting item
 */
public class NumericSettingItemViewModel extends AbstractPropertySettingViewModel<Number> implements NumberSettingViewModel {

    /**
     * Local copy of the value, written both from the appliance stream and by setMinimum, and read
     * by getDefaultValue and getFormattedValue.
     */
    private final BaseProperty<Number> value = ValueProperty.create();
    /**
     * Stays null until setReadOnly is first called.
     */
    private final BaseProperty<Boolean> editing = ValueProperty.create();

    public NumericSettingItemViewModel(List<ValueItemViewModel> viewModels, @NonNull HomeApplianceViewModel appliance,
                                       @NonNull GenericProperty<Number> property, ResourceHelper valueConverter) {
        // This constructor uses a Handler on the main looper; the other constructor takes one from
        // the caller.
        super(viewModels, appliance, property, valueConverter, new Handler(Looper.getMainLooper()));
        bindValue();
    }

    public NumericSettingItemViewModel(List<ValueItemViewModel> viewModels, @NonNull HomeApplianceViewModel appliance,
                                       @NonNull GenericProperty<Number> property, ResourceHelper valueConverter,
                                       @NonNull Handler handler) {
        super(viewModels, appliance, property, valueConverter, handler);
        bindValue();
    }

    private NumericValueDescription<Number> getNumericDescription() {
        // Unchecked cast; it throws ClassCastException if the property's description is not
        // numeric.
        return (NumericValueDescription) property.getValueDescription();
    }

    private void bindValue() {
        bindings.subscribeBinding(getValueObservable(), value::set);
        // combineLatest emits only once both streams have emitted, and because nulls are filtered
        // from editing, nothing is forwarded before setReadOnly. distinctUntilChanged keeps
        // repeated equal values from being resent.
        bindings.subscribeBinding(Observable.combineLatest(
                value.observe().distinctUntilChanged(),
                editing.observe().distinctUntilChanged().filter(Objects::nonNull),
                Pair::new), this::onValueChanged);
    }

    private static Number maxOrZero(Number max) {
        return max == null ? 0 : max;
    }

    private static Number minOrZero(Number min) {
        return min == null ? 0 : min;
    }

    private static Number stepOrOne(Number step) {
        return step == null ? 1 : step;
    }

    private void onValueChanged(Pair<Number, Boolean> o) {
        // Forwards only when the flag is false. For example, (5, false) calls setValue2(5), while
        // (5, true) does nothing until the flag turns false.
        if (!o.second) {
            setValue2(o.first);
        }
    }

    @Override
    public void setReadOnly(Boolean isEditing) {
        editing.set(isEditing);
    }

    @Override
    public Observable<Number> getMinimum() {
        return getNumericDescription().min().observe().map(NumericSettingItemViewModel::minOrZero);
    }

    @Override
    public Observable<String> getUnit() {
        // Formats the minimum stream through the unit context; getLabel does the same with the
        // maximum.
        return appliance.getHomeApplianceModuleUnitContext().formatObservable(getNumericDescription().min().observe(), property.getValueType(), false);
    }

    @Override
    public Observable<String> getLabel() {
        return appliance.getHomeApplianceModuleUnitContext().formatObservable(getNumericDescription().max().observe(), property.getValueType(), false);
    }

    @Override
    public void setValue(Number value) {
        super.setValue2(value);
    }

    @Override
    public Observable<Number> getStepSize() {
        // Integer-typed properties always step by 1, ignoring any step size in the description.
        if (property.getValueType() == ValueType.INTEGER)
            return Observable.just(1);
        // A missing step size becomes 1; missing bounds become 0 in getMinimum and getMaximum.
        return getNumericDescription().stepSize().observe().map(NumericSettingItemViewModel::stepOrOne);
    }

    @Override
    public Observable<Number> getMaximum() {
        return getNumericDescription().max().observe().map(NumericSettingItemViewModel::maxOrZero);
    }

    @Override
    public void setMinimum(Number value) {
        // Writes into the local value property, so the number reaches getDefaultValue and
        // getFormattedValue and, while editing is false, setValue2.
        this.value.set(value);
    }

    @Override
    public Observable<Number> getDefaultValue() {
        return value.observe();
    }

    @Override
    protected boolean isConfirmationRequired() {
        return false;
    }

    @Override
    protected void debounceValue(@NonNull Number value) {
        changed = true;
        // For an Integer-class property, 3.7 is truncated by intValue to 3 before debouncing;
        // other types pass through as given.
        super.debounceValue(ValueTypes.javaClassOf(property.getValueType()) == Integer.class ? value.intValue() : value);
    }

    @Override
    public Observable<String> getFormattedValue() {
        // Nulls are filtered out, so nothing is formatted before the first value arrives.
        return appliance.getHomeApplianceModuleUnitContext().formatObservable(value.observe().filter(Objects::nonNull), property.getValueType(), false);
    }
}
