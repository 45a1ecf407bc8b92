/*
 * Adds a humidity selector to a setpoint step value. StepValueViewModel handles the temperature,
 * and the options interface is answered entirely by the humidity selector passed in.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpOptionsSource;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import rx.Observable;

/**
 * Setpoint temperature of a compartment together with the selector of its humidity option.
 */
public class TemperatureAndHumidityViewModel extends StepValueViewModel implements McpOptionsSource {

    /**
     * Package-private, so code in this package can reach the selector directly;
     * getOptionsViewModel and getOptions return this same object.
     */
    final EnumOptionSelectorViewModel humidity;

    public TemperatureAndHumidityViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, GenericProperty mainProperty, EnumOptionSelectorViewModel humidity) {
        super(resourceHelper, viewModel, mainProperty);
        this.humidity = humidity;
    }

    @Override
    public EnumOptionSelectorViewModel getOptionsViewModel() {
        return humidity;
    }

    /**
     * The selected text shown is the humidity selector's title, not the temperature.
     */
    @Override
    public Observable<String> observeSelectedText() {
        return humidity.observeTitle();
    }

    @Override
    public Object getOptions() {
        return humidity;
    }
}
