/*
 * Slider variant of the numeric view model with no behaviour of its own; value, unit and range
 * handling all come from NumericViewModel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpValueContract;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class NumericSliderViewModel extends NumericViewModel
        implements McpValueContract<Double> {

    public NumericSliderViewModel(final ResourceHelper resourceHelper,
                                  final HomeApplianceViewModel homeAppliance,
                                  final OptionDescription option) {
        super(resourceHelper, homeAppliance, option);
    }

}
