/*
 * Numeric speed view model in centimeters per second, with fixed bounds from 0 to 1000 and a
 * default of 1.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

/**
 * Centimeters per Second
 */
public class CentimetersPerSecondViewModel extends NumericApplianceViewModel<Double> {
    public CentimetersPerSecondViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel applianceViewModel, OptionDescription description) {
        super(resourceHelper, applianceViewModel, description);
    }

    @Override
    protected Double getMinimumConstant() {
        return 0.0;
    }

    @Override
    protected Double getDefaultValueConstant() {
        return 1.00;
    }

    @Override
    protected Double getMaximumConstant() {
        return 1000.00;
    }

    @Override
    public Observable<String> observeTemperatureLabels() {
        // Emits the unit string once and completes, so the label does not change with the value.
        return Observable.just(resourceHelper.getString(R.string.unit_speed_centimeterpersecond));
    }
}
