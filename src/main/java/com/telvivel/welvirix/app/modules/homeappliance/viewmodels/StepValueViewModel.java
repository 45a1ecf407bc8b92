/*
 * Builds up to four selectable values for a numeric property from its minimum, maximum and step
 * size: both bounds plus one value offset inward from each. The list is rebuilt whenever a bound
 * or the step size changes. Values outside the range or off a step are dropped, and the rest are
 * formatted through the appliance's unit context.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.services.unit_conversion.UnitValue;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.LinkedHashSet;
import java.util.List;

import rx.Observable;

/**
 * Base class for option view models that need value options
 */
public abstract class StepValueViewModel extends NumericViewModel {

    StepValueViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, GenericProperty mainProperty) {
        super(resourceHelper, viewModel, mainProperty);
    }

    @Override
    public Observable<List<UnitValue>> getValueOptions() {
        // switchOnNext keeps only the options built from the newest combination of maximum,
        // minimum and step size.
        return Observable.switchOnNext(Observable.combineLatest(getMaximum(), getMinimum(), getStepSize(), this::buildStepOptions));
    }

    private Observable<List<UnitValue>> buildStepOptions(Double max, Double min, Double stepSize) {
        final List<Double> options = CollectionUtils.listOf();
        // The span is measured on the truncated bounds.
        double diff = Math.abs((max.intValue() - min.intValue()));
        // for lower ranges use a smaller offset from min and max
        double middleValue = diff < 4 ? 1 : 2;
        double step = 1;
        // A null step size falls back to 1.
        if (null != stepSize) {
            step = (double)stepSize;
        }
        LinkedHashSet<Double> possibleOptions = new LinkedHashSet<>();
        // use a set here to remove redundant values
        possibleOptions.addAll(CollectionUtils.listOf(min, min+middleValue, max-middleValue, max));
        // Offsets can overshoot on tiny ranges: min 5 and max 5 give 5, 6 and 4, and only 5
        // survives.
        for (Double option : possibleOptions) {
            if (option >= min && option <= max) {
                options.add(option);
            }
        }
        final double stepValue = step;
        List<Double> filteredOptions = CollectionUtils.filter(options, value -> isOnStep(min, stepValue, value));
        return homeAppliance.getHomeApplianceModuleUnitContext().toUnitValues(filteredOptions, property.getValueType(), true);
    }

    private static Boolean isOnStep(Double min, double step, Double value ) {
        // Value and minimum are truncated to int before the remainder, so fractional parts are
        // ignored.
        return (value.intValue() - min.intValue()) % step == 0;
    }
}
