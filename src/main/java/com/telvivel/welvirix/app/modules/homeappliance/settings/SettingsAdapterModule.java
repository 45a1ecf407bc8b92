/*
 * Control fragment for the dishwasher whose only override supplies DishwasherOptionsAdapter as its
 * items provider class through getAdapterClass.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.adapter.DishwasherOptionsAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.DishwasherViewModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsAdapterModule
        extends HomeApplianceControlFragment<HomeApplianceModule<DishwasherViewModel>, DishwasherViewModel>
{
    private static final Logger LOG = LoggerFactory.getLogger(SettingsAdapterModule.class);

    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        // Returns a class rather than an instance. The bound on the return type only admits
        // ApplianceItemsProvider subtypes.
        return DishwasherOptionsAdapter.class;
    }

}
