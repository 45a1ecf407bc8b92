/*
 * Binds the washer control screen to the generic appliance control fragment, typed by the washer
 * module and the WasherViewModel, and picks WasherMcpSources as the class that supplies its items.
 */
package com.telvivel.welvirix.app.modules.homeappliance.washer.settings;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.WasherModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.washer.adapters.WasherMcpSources;
import com.telvivel.welvirix.app.modules.homeappliance.washer.viewmodel.WasherViewModel;

public class WasherSettingsModuleBinding extends HomeApplianceControlFragment<WasherModule, WasherViewModel> {
    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        // Returns the class object rather than an instance, so it only selects the item provider
        // type.
        return WasherMcpSources.class;
    }
}
