/*
 * A numeric setting backed by an appliance property. Range and step come from the property's
 * NumericValueDescription, with nulls replaced by defaults. The text forms are formatted through
 * the appliance's unit context. Writes are narrowed to int when the property maps to Integer
 * before they reach the property-backed base class.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ValueTypeMapper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.List;

import rx.Observable;

public class NumericSettingItem extends PropertyBackedSettingItem<Number> implements NumericItem {
    public NumericSettingItem(List<TaskFilterItem> filterList, @NonNull HomeApplianceViewModel appliance, @NonNull GenericProperty<Number> property, ResourceHelper resources) {
        super(filterList, appliance, property, resources);
    }

    @Override
    public Observable<Number> getMin() {
        // A missing min becomes 0. getMax does the same for a missing max, so a description
        // without bounds reports a 0..0 range.
        return numericValueDescription().min().observe().map(min -> min == null ? 0 : min);
    }

    @Override
    public Observable<Number> getMax() {
        return numericValueDescription().max().observe().map(max -> max == null ? 0 : max);
    }

    @Override
    public Observable<Number> getStepSize() {
        // Integer-typed properties always step by 1, even if the description defines another step.
        // Other types use the described step, or 1 when it is null.
        if (property.getValueType() == ValueType.INTEGER) {
            return Observable.just(1);
        } else {
            return numericValueDescription().stepSize().observe().map(stepSize -> stepSize == null ? 1 : stepSize);
        }
    }

    @Override
    public Observable<String> getMinText() {
        // The raw min stream is formatted without the null-to-0 default that getMin applies.
        return appliance.getHomeApplianceModuleUnitContext().formatObservable(numericValueDescription().min().observe(), property.getValueType(), false);
    }

    @Override
    public Observable<String> getMaxText() {
        return appliance.getHomeApplianceModuleUnitContext().formatObservable(numericValueDescription().max().observe(), property.getValueType(), false);
    }

    @Override
    public Observable<String> getValueText() {
        // Null values are dropped before formatting, so no text is emitted until the property has
        // a value.
        return appliance.getHomeApplianceModuleUnitContext().formatObservable(this.valueStream.filter(v -> v != null), property.getValueType(), false);
    }

    @Override
    protected void scheduleChange(@NonNull Number value) {
      // If the property's Java class is Integer, the value is truncated with intValue. For
      // example, 2.7 is sent as 2. Other types pass through unchanged.
      super.scheduleChange(ValueTypeMapper.toJavaClass(property.getValueType()) == Integer.class ? value.intValue() : value);
    }

    private NumericValueDescription<Number> numericValueDescription() {
        // Unchecked cast: the property's value description must be a NumericValueDescription, or a
        // ClassCastException is raised here.
        return (NumericValueDescription<Number>) property.getValueDescription();
    }
}
