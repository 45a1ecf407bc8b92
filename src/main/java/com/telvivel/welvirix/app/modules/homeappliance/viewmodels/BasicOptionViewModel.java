/*
 * Option view model that adds no behaviour of its own: its constructor passes the resource helper,
 * appliance view model and option description straight to BaseValueViewModel.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class BasicOptionViewModel extends BaseValueViewModel {

    public BasicOptionViewModel(final ResourceHelper resourceHelper, final HomeApplianceViewModel viewModel, final OptionDescription desc) {
        super(resourceHelper, viewModel, desc);
    }
}
