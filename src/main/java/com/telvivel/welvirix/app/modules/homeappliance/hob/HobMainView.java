/*
 * Builds the hob's main control view and binds it to the hob view model. The constructor reads the
 * module's view model, casts it to HobViewModel and keeps it. getMainView takes the view from the
 * superclass and hands that view model to the HobView child. On tablets, showControl also turns on
 * main-height adjustment for the scroll view.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob;

import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.ControlView;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;
import com.telvivel.welvirix.app.widgets.HobView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;

import org.greenrobot.eventbus.EventBus;

public class HobMainView extends ControlView<HomeApplianceModule, HomeApplianceMcpControlAdapterImpl> {

    private HobViewModel viewModel;

    public HobMainView(Context context, HomeApplianceModule homeApplianceModule, EventBus eventBus) {
        super(context, homeApplianceModule, HomeApplianceMcpControlAdapterImpl.class, eventBus);
        initViewModel();
    }

    /**
     * The cast throws ClassCastException if the module returns a non-null view model of another
     * type; a null result leaves the field null.
     */
    private void initViewModel() {
        HobViewModel viewModel = (HobViewModel) homeApplianceModule.getViewModel();
        if (viewModel != null) {
            this.viewModel = viewModel;
        }
    }

    @Override
    protected View getMainView() {
        View mainView = super.getMainView();
        // With no view model, the HobView is returned unbound rather than failing.
        if (viewModel != null) {
            ((HobView) mainView.findViewById(R.id.hob_main_view_hob_view)).setViewModel(viewModel);
        }

        return mainView;
    }

    @Override
    public void showControl(StickyScrollView scrollView) {
        super.showControl(scrollView);
        // Reads the scrollView field only after super.showControl has run with the passed scroll
        // view, so the superclass call must come first.
        if(isTablet){
            this.scrollView.setAdjustMainHeight(true);
        }
    }

    @Override
    protected int getMainViewLayoutResource() {
        return R.layout.hob_main_view;
    }
}
