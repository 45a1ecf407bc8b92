/*
 * Attaches the module's oven view model to the oven main layout. The constructor reads the view
 * model from homeApplianceModule once. getMainView then hands it to the OvenView with id
 * oven_main_view. showControl lets the scroll view adjust its main height on tablets. When the
 * module supplies no view model, the layout is still returned, just unbound.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven;

import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.ControlView;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.widgets.OvenView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;

import org.greenrobot.eventbus.EventBus;

public class OvenControlViewController extends ControlView<HomeApplianceModule, HomeApplianceMcpControlAdapterImpl> {

    private OvenViewModel viewModel;

    public OvenControlViewController(Context context, HomeApplianceModule module, Class<HomeApplianceMcpControlAdapterImpl> adapterClass, EventBus eventBus) {
        super(context, module, adapterClass, eventBus);
        loadViewModel();
    }

    /**
     * The cast requires the module's view model to be an OvenViewModel; a null result leaves the
     * field null, which getMainView checks before binding.
     */
    private void loadViewModel(){
        OvenViewModel ovenViewModel = (OvenViewModel) homeApplianceModule.getViewModel();
        if(ovenViewModel != null){
            viewModel = ovenViewModel;
        }
    }

    @Override
    protected View getMainView() {
        View mainView = super.getMainView();

        if(viewModel != null){
            OvenView ovenView = (OvenView)mainView.findViewById(R.id.oven_main_view);
            ovenView.setViewModel(viewModel);
        }

        return mainView;
    }

    @Override
    public void showControl(StickyScrollView scrollView) {
        super.showControl(scrollView);
        // The inherited scrollView field is read only after super.showControl has run with the
        // passed view.
        if(isTablet){
            this.scrollView.setAdjustMainHeight(true);
        }
    }

    @Override
    protected int getMainViewLayoutResource() {
        return R.layout.oven_main_view;
    }
}
