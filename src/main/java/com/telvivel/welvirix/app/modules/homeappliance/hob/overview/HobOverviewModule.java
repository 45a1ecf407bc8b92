package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.HobMainView;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;

/**
 * Overview fragment for the hob. It pairs HobMainView with the generic control adapter.
 */
public class HobOverviewModule extends HomeApplianceControlFragment<HomeApplianceModule<HobViewModel>, HobViewModel> {

    private HobMainView controlViewController;

    /**
     * The view is created lazily, once, and reused on later calls whatever spotlightControlName
     * is.
     */
    @Override
    protected BaseControl getControlViewController(String spotlightControlName) {
        if (controlViewController == null) {
            controlViewController = new HobMainView(getActivity(), module, eventBus);
        }

        return controlViewController;
    }

    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        // The same adapter as HobMainView's, so the overview and the detail screen get the same
        // item types.
        return HomeApplianceMcpControlAdapterImpl.class;
    }
}
