/*
 * Concrete, raw-typed property view model for an option; the option supplies the referenced
 * property, value description, access, availability and live-update flag.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class OptionViewModel extends PropertyViewModel {
    public OptionViewModel(ResourceHelper resources, TrackingManager applianceManager, HomeApplianceViewModel viewModel, OptionDescription option) {
        super(resources, applianceManager, viewModel, option);
    }
}
