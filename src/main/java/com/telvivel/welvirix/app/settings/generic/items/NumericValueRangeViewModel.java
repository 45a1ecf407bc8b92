/*
 * Feeds a range bar from a numeric property: min, max and step come from the property's
 * NumericValueDescription, and the current value comes from the cell's value. The numeric streams
 * replace a missing bound with 0 and a missing step with 1, while the text streams pass raw values
 * to the unit formatter.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.ValueType;

import rx.Observable;

/**
 * View model for a setting which displays a NumericValueRange, i.e. a setting range bar
 */
public class NumericValueRangeViewModel extends BaseValueCell<Number> {

    /**
     * The formatter given to the constructor, used by all three text streams.
     */
    final UnitFormatter2 valueFormatter;

    public NumericValueRangeViewModel(final Context context, final HomeAppliance homeappliance, final HomeAppliance2 setting, final GenericProperty<Number> property, final UnitFormatter2 formatter, final ResourceHelper appCommon, final TrackingManager tracking) {
        super(context, homeappliance, setting, property, formatter, appCommon, tracking);
        valueFormatter = formatter;
    }

    public Observable<Number> observeMin() {
        return getNumericDescription().min().observe().map(value -> value != null ? value : 0);
    }

    public Observable<Number> observeMax() {
        return getNumericDescription().max().observe().map(value -> value != null ? value : 0);
    }

    public Observable<Number> observeStepSize() {
        // Integer properties always step by 1 whatever the description says; other types use the
        // described step, or 1 when it is null.
        if (property.getValueType() == ValueType.INTEGER) {
              return Observable.just(1);
        }
        return getNumericDescription().stepSize().observe().map(value -> value != null ? value : 1);
    }

    /**
     * Unlike observeMin, a null minimum reaches the formatter unchanged; the trailing false is the
     * same in all three text streams.
     */
    public Observable<String> observeMinText() {
      return  getNumericDescription().min().observe().map(it -> valueFormatter.format(it, property.getValueType(),
              false));
    }

    public Observable<String> observeMaxText() {
        return  getNumericDescription().max().observe().map(it -> valueFormatter.format(it, property.getValueType(),
                false));
    }

    public Observable<String> observeCurrentText() {
        return  value.observe().map(it -> valueFormatter.format(it, property.getValueType(),
                false));
    }

    /**
     * Unchecked cast: the property's value description must be a NumericValueDescription, or any
     * stream built from it throws ClassCastException when called.
     */
    private NumericValueDescription<Number> getNumericDescription() {
        return (NumericValueDescription<Number>) property.getValueDescription();
    }


}
