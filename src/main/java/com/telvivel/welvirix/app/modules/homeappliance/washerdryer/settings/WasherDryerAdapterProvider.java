/*
 * Connects the shared appliance control fragment to the washer-dryer module and view model types.
 * It tells the fragment which adapter class builds the control items.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washerdryer.settings;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.WasherDryerModule;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.notification.WasherDryerAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.washerdryer.options.WasherDryerViewModel;

public class WasherDryerAdapterProvider extends HomeApplianceControlFragment<WasherDryerModule, WasherDryerViewModel> {
    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        // The fragment receives a class, not an instance, so `WasherDryerAdapter` must be an
        // `ApplianceItemsProvider` subtype.
        return WasherDryerAdapter.class;
    }
}
