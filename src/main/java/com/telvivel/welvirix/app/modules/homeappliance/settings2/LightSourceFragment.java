/*
 * Adds a light-source indicator to the key visual and binds it to the oven view model. Lifecycle
 * callbacks record when the fragment paused and whether an activity result with request code 2134
 * arrived. homeApplianceInitialized skips synchronizeWithAppliance if either flag is set, then
 * binds and clears both. The pause time survives recreation through the saved-instance bundle. The
 * fragment stays registered with the activity's result handler from onCreate to onDestroy.
 */
package com.telvivel.welvirix.app.modules.homeappliance.settings2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.ActivityResultListener;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.HomeApplianceMcpControlAdapterImpl;
import com.telvivel.welvirix.app.modules.homeappliance.oven.OvenControlViewController;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.OvenViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.LightSourceIndicator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LightSourceFragment extends HomeApplianceControlFragment<HomeApplianceModule<OvenViewModel>, OvenViewModel> implements ActivityResultListener {

    private final static Logger logger = LoggerFactory.getLogger(LightSourceFragment.class);
    private static final String pausedTagKey = "PAUSED_TAG";

    protected ResourceHelper appConfig = AppContainer.getInstance().getResourceHelper();
    private LightSourceIndicator lightSourceIndicator;

    private OvenControlViewController controlViewController;

    /**
     * Stays 0 until the first pause or restore, so on a fresh start the difference in onResume is
     * the whole current epoch time and never counts as a short pause.
     */
    private long pausedAt = 0L;
    private boolean resumedFromShortPause = false;
    private boolean returnedFromActivity = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            // Restoring the pause time lets a recreation right after a pause, such as on a
            // configuration change, still count as a short pause.
            pausedAt = savedInstanceState.getLong(pausedTagKey, 0);
        }

        BaseActivity baseActivity = getBaseActivity();
        if(baseActivity != null){
            // Registration lets onActivityResult see results routed through the activity.
            // It is undone in onDestroy so the handler keeps no reference to a destroyed fragment.
            baseActivity.getActivityResultHandler().addListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lightSourceIndicator = new LightSourceIndicator(getActivity());
        lightSourceIndicator.setVisibility(View.GONE);

        keyVisual.addView(lightSourceIndicator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a pause at 10000 ms and a resume at 10300 ms give 300, below the 500 ms limit,
        // so the next initialization skips resynchronizing.
        if(System.currentTimeMillis() - pausedAt < 500L){
            resumedFromShortPause = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausedAt = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(pausedTagKey, pausedAt);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BaseActivity baseActivity = getBaseActivity();
        if(baseActivity != null){
            baseActivity.getActivityResultHandler().removeListener(this);
        }
    }

    @Override
    protected BaseControl getControlViewController(String sidePaneTitle) {
        // Created lazily and then reused, so every call returns the same controller for this
        // fragment.
        if (controlViewController == null) {
            controlViewController = new OvenControlViewController(getActivity(), module, HomeApplianceMcpControlAdapterImpl.class, eventBus);
        }

        return controlViewController;
    }

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();

        OvenViewModel viewModel = getViewModel();

        // Either flag suppresses resynchronization for this one initialization, while the view
        // model is still bound below.
        if(viewModel != null && !resumedFromShortPause && !returnedFromActivity){
            viewModel.synchronizeWithAppliance();
        }

        if(viewModel != null){
            bindViewModel(viewModel);
        }

        // Both flags are cleared after each initialization, so a short pause or an activity return
        // affects only the next one.
        this.resumedFromShortPause = false;
        this.returnedFromActivity = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 2134){
            this.returnedFromActivity = true;
        }
    }

    /**
     * Uses lightSourceIndicator, which onViewCreated creates, so the view must exist before
     * homeApplianceInitialized runs. Each binding gets the computation scheduler and the
     * main-thread scheduler, and the callbacks set the indicator's visibility, icon and selected
     * state.
     */
    private void bindViewModel(OvenViewModel viewModel){
        binder.bindScheduled(
                viewModel.isLightSourceVisible(),
                (visible)-> lightSourceIndicator.setVisibility(visible ? View.VISIBLE : View.GONE),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        binder.bindScheduled(
                viewModel.getLightSourceIcon(),
                (icon)-> lightSourceIndicator.setIcon(icon),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());

        binder.bindButton(viewModel.createLightToggleCommand(), lightSourceIndicator);

        binder.bindScheduled(
                viewModel.isAnyLightOn(),
                LightSourceSelectedAction.of(lightSourceIndicator),
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }
}
