/*
 * Shows a connected appliance's basic settings during setup by embedding the settings fragment its
 * module provides. onResume looks the appliance up by identifier in the ModuleManager and puts its
 * settings fragment in a child container. It binds the appliance's connection state to switch
 * between the settings, a disconnect notice and a spinner. The view model's settings-ready value
 * picks the continue label and decides whether continuing goes to the next step or finishes setup.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.fragment.SettingsModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.hcpservice.ConnectionState;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstSettingsFragment extends SetupPresenter<FirstSettingsViewModel> {

    private FrameLayout settingsContainer;
    private LinearLayout disconnectLayout;

    private ActivitySpinner spinner;
    /**
     * Taken from the AppContainer singleton when the fragment is constructed, so the container
     * must exist by then.
     */
    private final ModuleManager modules;
    private HomeApplianceModule homeAppliance;
    private FirstSettingsViewModel viewModel;

    public FirstSettingsFragment() {
        this.modules = AppContainer.getInstance().getModuleManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so homeAppliance and viewModel keep
        // their values across rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pairing_ha_first_settings_fragment, container, false);
        settingsContainer = (FrameLayout) view.findViewById(R.id.first_settings_fragment_settings_container);
        disconnectLayout = (LinearLayout) view.findViewById(R.id.first_settings_fragment_disconnect_layout);
        spinner = (ActivitySpinner) view.findViewById(R.id.first_settings_fragment_spinner);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.trackingManager.trackScreen("Setup.FirstBasicSettings");


        // The spinner starts spinning and is stopped only by the connection-state binding
        // reporting CONNECTED.
        spinner.setSpinning(true);

        host.setLoading(false);
        host.setButtonBarVisible(true);
        host.setBackVisible(false);

        host.setNextVisible(true);
        host.setNavigationLeftVisible(false);
        host.getNavigationBar().setTitle(resourceHelper.getString(R.string.pairing_headline_label));
        host.setNavigationRightVisible(true);
        host.setNavigationRightEnabled(true);


        host.setBackCallback(null);
        host.setBackEnabled(false);

        host.setInternalLinkVisible(false);

        // Both continue controls defer to updateContinueButton, which reads the ready value at tap
        // time.
        host.setNextClickListener(v -> updateContinueButton());
        host.setNavigationRightClickListener(v -> updateContinueButton());

        viewModel = getViewModel();
        if (viewModel != null) {
            com.telvivel.welvirix.app.services.discovery.DeviceInfo appliance = viewModel.getAppliance();
            if (appliance != null) {
                String id = appliance.getIdentifier();
                // Reassigned on every resume with an appliance. When the view model or appliance
                // is null, the previous module is kept and still bound below.
                homeAppliance = modules.getApplianceModuleById(id);
                // Closing is disabled as soon as an appliance is known, even if no module matches
                // its identifier.
                host.setCloseEnabled(false);
                if (homeAppliance != null) {
                    SettingsModuleFragment fragment = homeAppliance.createSettingsFragment(SettingsGenericContentFragment.class);
                    if (fragment != null) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.first_settings_fragment_settings_container, fragment);
                        transaction.commit();
                    } else {
                        // With no settings fragment, a null or false ready value skips the step,
                        // and true advances normally.
                        if (!Boolean.TRUE.equals(viewModel.observeSettingsReady().get())) {
                            host.skipStep();
                        } else {
                            host.nextStep();
                        }
                    }
                }
            }
        }

        if (homeAppliance != null) {
            // CONNECTED shows the settings and stops the spinner; any other state shows the
            // disconnect layout and keeps spinning.
            binder.bindScheduled(homeAppliance.getHomeAppliance().connectionState(), state -> {
                disconnectLayout.setVisibility(state != ConnectionState.CONNECTED ? View.VISIBLE : View.GONE);
                settingsContainer.setVisibility(state == ConnectionState.CONNECTED ? View.VISIBLE : View.GONE);
                spinner.setSpinning(state != ConnectionState.CONNECTED);


                // Only on a landscape tablet with a SetupStepsActivity host is the activity's
                // content pane shown or hidden with the connection.
                if (DeviceInfo.isTablet(getActivity()) && resourceHelper.getOrientation() == Configuration.ORIENTATION_LANDSCAPE && host instanceof SetupStepsActivity) {
                    ((SetupStepsActivity) host).setContentVisible(state == ConnectionState.CONNECTED);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        if (viewModel != null) {
            // A true ready value labels continue as the continue button; false or null uses the
            // finished label, matching updateContinueButton.
            binder.bindScheduled(viewModel.observeSettingsReady(), ready -> {
                ((SetupView) host).setNextText(Boolean.TRUE.equals(ready) ? resourceHelper.getString(R.string.pairing_continue_button) : getString(R.string.setup_process_finished_button));
                ((SetupView) host).setNavigationRightText(Boolean.TRUE.equals(ready) ? getString(R.string.pairing_continue_button) : getString(R.string.setup_process_finished_button));
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            if (homeAppliance != null) {
                // The view model receives the module's appliance object on every resume that has a
                // module.
                viewModel.setHomePrilaBex(homeAppliance.getHomePrilaBex());
            }
        }
    }

    /**
     * Continue advances when settings are ready and otherwise ends the whole setup through
     * finishSteps.
     */
    private void updateContinueButton() {
        // A null value counts as not ready, as in the label binding.
        if (Boolean.TRUE.equals(viewModel.observeSettingsReady().get())) {
            host.nextStep();
        } else {
            host.finishSteps();
        }
    }
}
