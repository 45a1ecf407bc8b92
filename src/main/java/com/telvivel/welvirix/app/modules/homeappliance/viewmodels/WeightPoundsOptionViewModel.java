/*
 * Sets the pound values WeightViewModel falls back on: a range from 1.0 to 1000.0, with 50.0 as
 * the default.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

/**
 * Weight option in pounds; the decimal counterpart of IntegerOptionViewModel, with its fallback
 * range.
 */
public class WeightPoundsOptionViewModel extends WeightViewModel<Double> {

    public WeightPoundsOptionViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, OptionDescription optionDescription) {
        super(resourceHelper, viewModel, optionDescription);
    }

    /**
     * Each constant is a Double to match the WeightViewModel<Double> type parameter.
     */
    @Override
    protected Double getMinimumConstant() {
        return 1.0;
    }

    @Override
    protected Double getMaximumConstant() {
        return 1000.0;
    }

    @Override
    protected Double getDefaultValueConstant() {
        return 50.0;
    }
}
