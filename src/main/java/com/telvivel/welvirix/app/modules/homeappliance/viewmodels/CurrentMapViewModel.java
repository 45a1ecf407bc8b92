/*
 * Option view model that mirrors the appliance's current-map option value into its own value
 * whenever the appliance has that property.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

public class CurrentMapViewModel extends BasicOptionViewModel {

    public CurrentMapViewModel(final ResourceHelper resourceHelper,
                               final HomeApplianceViewModel homeAppliance,
                               final OptionDescription option) {
        super(resourceHelper, homeAppliance, option);

        // Each emission passes through setValue, so equal values are dropped and new ones may be
        // sent back to the appliance under setValue's conditions.
        if (homeAppliance.hasProperty("ConsumerProducts.CleaningRobot.Option.CurrentMap")) {
            bindings.subscribeBinding(
                    homeAppliance.getValueObservable("ConsumerProducts.CleaningRobot.Option.CurrentMap"),
                    this::setValue
            );
        }
    }
}
