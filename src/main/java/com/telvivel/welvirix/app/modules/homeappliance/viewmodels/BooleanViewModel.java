/*
 * Boolean view model for a property or option that also serves as an energy-forecast toggle,
 * reading and writing the forecast state through the base value. A missing value counts as false
 * in both the direct and the observable read.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.EnergyForecastControls;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class BooleanViewModel extends BaseValueViewModel<Boolean>
        implements EnergyForecastControls {

    public BooleanViewModel(final ResourceHelper resourceHelper,
                            final HomeApplianceViewModel homeAppliance,
                            final OptionDescription option) {
        super(resourceHelper, homeAppliance, option);
    }

    public BooleanViewModel(final ResourceHelper resourceHelper,
                            final HomeApplianceViewModel homeAppliance,
                            final GenericProperty<Boolean> property) {
        super(resourceHelper, homeAppliance, property);
    }

    @Override
    public Boolean isForecastEnabled() {
        final Boolean forecastEnabled = super.isForecastEnabled();
        return forecastEnabled != null && forecastEnabled;
    }

    @Override
    public Observable<Boolean> observeForecastEnabled() {
        return getValue().map(BooleanViewModel::isTrue);
    }

    @Override
    public void setForecastEnabled(boolean value) {
        // Goes through setValue, so the equality check and the delayed apply hold here too.
        setValue(value);
    }

    private static Boolean isTrue(Boolean b) {
        return b != null && b;
    }
}
