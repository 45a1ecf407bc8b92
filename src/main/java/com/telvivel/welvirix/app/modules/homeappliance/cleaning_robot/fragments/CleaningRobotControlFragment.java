/*
 * Builds the cleaning-robot control screen. onViewCreated adds three hidden indicator views
 * (battery, go-home, live stream) to the key visual. homeApplianceInitialized later binds them to
 * the view model's observables, so they show, dim and change icon with the robot state.
 * getControlViewController maps two feature keys to robot-specific controllers and passes every
 * other key to the base fragment. The bound lambdas read the indicator fields, so onViewCreated
 * has to run before the appliance initializes.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.activities.CleaningRobotCameraSteamFullscreenActivity;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters.CleaningRobotMcpControlAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller.CleaningRobotMapViewController;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewcontroller.CleaningRobotTaskViewController;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.controladapter.ApplianceItemsProvider;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.widgets.BatteryStatusView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CleaningRobotControlFragment extends HomeApplianceControlFragment<CleaningRobotModule, CleaningRobotViewModel> {
    private BatteryStatusView batteryStatusView;
    private ImageView goHomeButton;
    private ImageView liveStreamButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each indicator starts as GONE (8); the connection bindings set it to VISIBLE (0) later.
        this.batteryStatusView = new BatteryStatusView(getActivity());
        this.keyVisual.addIndicatorView(this.batteryStatusView);
        this.batteryStatusView.setVisibility(8);
        // No image is set on the go-home button here; its drawable comes from getGoHomeIcon once
        // the appliance is initialized.
        this.goHomeButton = new ImageView(getActivity());
        this.keyVisual.addIndicatorView(this.goHomeButton);
        this.goHomeButton.setVisibility(8);
        this.goHomeButton.setId(R.id.key_visual_indicator_go_home);
        this.goHomeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.liveStreamButton = new ImageView(getActivity());
        this.liveStreamButton.setImageDrawable(this.resourceHelper.getDrawableById(R.drawable.cleaningrobot_camera_icon));
        this.keyVisual.addIndicatorView(this.liveStreamButton);
        this.liveStreamButton.setVisibility(8);
        this.liveStreamButton.setId(R.id.key_visual_indicator_live_stream);
        this.liveStreamButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    protected BaseControl getControlViewController(String featureKey) {
        // 65535 matches neither case in the second switch, so an unknown key reaches the default
        // branch.
        char c = 65535;
        // The hash only picks a candidate and equals confirms it, so a different key with a
        // colliding hash still reaches the default.
        switch (featureKey.hashCode()) {
            case -1601802414:
                if (featureKey.equals("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming")) {
                    c = 1;
                    break;
                }
                break;
            case -402497198:
                if (featureKey.equals("Section.Id.Map")) {
                    c = 0;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                // Section.Id.Map yields the map controller and the TaskProgramming key yields the
                // task controller; only the task controller also receives the app's database
                // manager.
                return new CleaningRobotMapViewController(getActivity(), this.module, this.bootstrapper, this.eventBus, this.resourceHelper);
            case 1:
                return new CleaningRobotTaskViewController(AppContainer.getInstance().getDatabaseManager(), this.resourceHelper, getActivity(), this.module, this.eventBus);
            default:
                return super.getControlViewController(featureKey);
        }
    }

    @Override
    protected Class<? extends ApplianceItemsProvider> getAdapterClass() {
        return CleaningRobotMcpControlAdapter.class;
    }

    @Override
    public void homeApplianceInitialized() {
        super.homeApplianceInitialized();
        // If getViewModel returns null, no bindings are made and all three indicators stay GONE.
        CleaningRobotViewModel viewModel = (CleaningRobotViewModel) getViewModel();
        if (viewModel != null) {
            // Each binding is given the computation and main-thread schedulers, and each lambda
            // changes views. A connected value of true gives 0 (VISIBLE) and false gives 8 (GONE).
            this.binder.bindScheduled(viewModel.isConnected(), b -> this.batteryStatusView.setVisibility(b.booleanValue() ? 0 : 8), Schedulers.computation(), AndroidSchedulers.mainThread());
            // A null battery level is shown as 0.0f instead of being skipped.
            this.binder.bindScheduled(viewModel.getBatteryLevel(), d -> this.batteryStatusView.level.set(d != null ? d.floatValue() : 0.0f), Schedulers.computation(), AndroidSchedulers.mainThread());
            // Go-home bindings exist only when the model supports going home; otherwise the button
            // stays GONE.
            if (viewModel.supportsGoHome()) {
                this.binder.bindScheduled(viewModel.isConnected(), b -> this.goHomeButton.setVisibility(b.booleanValue() ? 0 : 8), Schedulers.computation(), AndroidSchedulers.mainThread());
                // The button stays visible but dims when no program can start: false gives alpha
                // 0.5f and true gives 1.0f.
                this.binder.bindScheduled(viewModel.canStartProgram(), b -> this.goHomeButton.setAlpha(b.booleanValue() ? 1.0f : 0.5f), Schedulers.computation(), AndroidSchedulers.mainThread());
                this.binder.bindScheduled(viewModel.goHomeProgramRunning(), this.goHomeButton::setSelected, Schedulers.computation(), AndroidSchedulers.mainThread());
                this.binder.bindScheduled(viewModel.getGoHomeIcon(), this.goHomeButton::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
                // The binder ties the go-home command to this button.
                this.binder.bindButton(viewModel.getGoHomeCommand(), this.goHomeButton);
            }
            // The streaming toggle is read once here with get(), so the streaming bindings are
            // either all made or all skipped at this point.
            if (((Boolean) FeatureToggles.observeFeature(this.resourceHelper, "FeatureToggle.CleaningRobot.Streaming").get()).booleanValue()) {
                this.binder.bindScheduled(viewModel.isConnected(), b -> this.liveStreamButton.setVisibility(b.booleanValue() ? 0 : 8), Schedulers.computation(), AndroidSchedulers.mainThread());
                this.binder.bindScheduled(viewModel.isStreamingActive(), b -> {
                    // While streaming is active, the button shows the active camera icon and the
                    // key visual is told; otherwise the plain icon is restored.
                    this.liveStreamButton.setImageDrawable(this.resourceHelper.getDrawableById(b.booleanValue() ? R.drawable.cleaningrobot_camera_active_icon : R.drawable.cleaningrobot_camera_icon));
                    this.keyVisual.setStreamingActive(b);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());
                this.liveStreamButton.setOnClickListener(view -> {
                    // Each click calls toggleStreaming() and executes the command it returns.
                    viewModel.toggleStreaming().execute();
                });
                this.keyVisual.setFullscreenAction(() -> {
                    // Fetches the view model again when the action runs instead of using the
                    // captured one, and passes the appliance id to the fullscreen camera intent.
                    Intent intent = CleaningRobotCameraSteamFullscreenActivity.createIntent(getActivity(), ((CleaningRobotViewModel) getViewModel()).getHomePrilaBex().getId());
                    getActivity().startActivity(intent);
                });
            }
            // The power-supply state is bound whether or not go-home or streaming is available.
            this.binder.bindScheduled(viewModel.isPowerSupplyConnected(), this.batteryStatusView::setConnected, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }
}
