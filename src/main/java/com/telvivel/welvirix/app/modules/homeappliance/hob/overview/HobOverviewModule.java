package com.telvivel.welvirix.app.modules.homeappliance.hob.overview;

import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.modules.homeappliance.hob.HobModule;
import com.telvivel.welvirix.app.modules.homeappliance.hob.HobMainView;
import com.telvivel.welvirix.app.modules.homeappliance.hob.detail.HobItemAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.hob2.HobViewModel;

/**
 * Overview fragment for the hob. It pairs HobMainView with the HobItemAdapter.
 */
public class HobOverviewModule extends HomeApplianceControlFragment<HobModule, HobViewModel> {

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
        // The hob detail adapter is reused here, so the overview and the detail screen get the
        // same item types and combiners.
        return HobItemAdapter.class;
    }
}
