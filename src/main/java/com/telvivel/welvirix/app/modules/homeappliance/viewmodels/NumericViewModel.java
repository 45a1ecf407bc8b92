/*
 * Double-valued view model for numeric options and properties, tied to the appliance's temperature
 * unit. It replaces null values with 0 for subscribers and supplies fallback constants for the
 * default, minimum and maximum. It also exposes the unit stream for unit and label display.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpValueContract;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class NumericViewModel extends NumericApplianceViewModel<Double>
        implements McpValueContract<Double> {

    public NumericViewModel(final ResourceHelper resourceHelper,
                            final HomeApplianceViewModel homeAppliance,
                            final OptionDescription option) {
        super(resourceHelper, homeAppliance, option);
    }

    public NumericViewModel(final ResourceHelper resourceHelper,
                            final HomeApplianceViewModel homeAppliance,
                            final GenericProperty<Double> property) {
        super(resourceHelper, homeAppliance, property);
    }

    @Override
    public Observable<?> getSourceObservable() {
        // Emits whenever the temperature unit changes.
        return homeAppliance.getHomeApplianceModuleUnitContext().getTemperatureUnit().observe();
    }

    @Override
    public Observable<Double> getValue() {
        // Subscribers see 0.0 instead of null, while isForecastEnabled still returns the raw
        // value, which may be null.
        return super.getValue().map(NumericViewModel::nullToZero);
    }

    @Override
    public Double getDefaultValueConstant() {
        return 1.0d;
    }

    @Override
    public Double getMaximumConstant() {
        return 1000.0d;
    }

    @Override
    public Double getMinimumConstant() {
        return 0.0d;
    }

    public Observable<String> observeUnit() {
        return homeAppliance.getHomeApplianceModuleUnitContext().getTemperatureUnitStream();
    }

    @Override
    public Observable<String> observeTemperatureLabels() {
        // Uses the same unit stream as observeUnit.
        return homeAppliance.getHomeApplianceModuleUnitContext().getTemperatureUnitStream();
    }

    private static Double nullToZero(Double value) {
        return value == null ? 0 : value;
    }
}
