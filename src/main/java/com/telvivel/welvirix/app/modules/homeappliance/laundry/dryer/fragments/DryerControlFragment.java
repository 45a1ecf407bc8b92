package com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.fragments;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.laundry.dryer.DryerModule;
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels.DryerViewModel;

/**
 * Control screen for a dryer, tied to the dryer module and its view model; its control items come
 * from the control panel's own adapter.
 */
public class DryerControlFragment extends HomeApplianceControlFragment<DryerModule, DryerViewModel> {
    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        return HomeApplianceMcpControlAdapterImpl.class;
    }
}
